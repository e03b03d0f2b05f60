/*
 * Obtains a session key from the device endpoint and stores it in SessionCache before reporting
 * it. getSessionKey builds the request map from a fresh SessionParams and enqueues the call. On a
 * usable reply, it writes the key to the cache and then passes the key to the callback; every
 * other outcome reaches the callback as a Throwable. putSessionKey and
 * getLastRequestTimeElapsedInSec fail at once with UnsupportedOperationException.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import android.text.TextUtils;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache;
import com.zenvitec.buzzscreen.sdk.feed.data.model.SessionParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.SessionResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.SessionResponseRaw;
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient;
import com.zenvitec.lib.BuzzLog;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionDataSourceRetrofit implements SessionDataSource {
    private final DeviceV3HttpClient deviceHttpClient;
    private final ParamsBuilder paramsBuilder;
    private final SessionCache sessionCache;

    @Inject
    public SessionDataSourceRetrofit(DeviceV3HttpClient deviceHttpClient, ParamsBuilder paramsBuilder, SessionCache sessionCache) {
        this.deviceHttpClient = deviceHttpClient;
        this.paramsBuilder = paramsBuilder;
        this.sessionCache = sessionCache;
    }

    @Override
    public void putSessionKey(String sessionKey, RequestCallback callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void getSessionKey(final RequestCallback<String> callback) {
        SessionParams sessionParams = new SessionParams();

        Map<String, String> paramsMap;
        try {
            // The true flag is passed along with the params; an IllegalStateException from
            // building them is reported as an EmptyResponseException on the caller's thread, and
            // no request is sent.
            paramsMap = paramsBuilder.build(sessionParams, true);

        } catch (IllegalStateException ignore) {
            callback.onFailure(new EmptyResponseException());
            return;
        }

        deviceHttpClient.requestSession(paramsMap).enqueue(new Callback<SessionResponseRaw>() {
            @Override
            public void onResponse(Call<SessionResponseRaw> call, Response<SessionResponseRaw> response) {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    SessionResponse sessionResponse = response.body().getResult();
                    // A reply whose result is missing, or whose key is null or empty, is treated
                    // like an empty response.
                    if (sessionResponse != null && !TextUtils.isEmpty(sessionResponse.getSessionKey())) {
                        // The key is written to the cache before the callback runs, so a caller
                        // that reads SessionCache from inside onSuccess already sees the new key.
                        sessionCache.putSessionKey(sessionResponse.getSessionKey());
                        callback.onSuccess(sessionResponse.getSessionKey());

                    } else {
                        final EmptyResponseException throwable = new EmptyResponseException();
                        callback.onFailure(throwable);
                        BuzzLog.e("SessionDataSourceRetrofit", throwable);
                    }

                } else if (response != null && response.errorBody() != null) {
                    try {
                        // For a non-2xx reply with an error body, the body is read as JSON and its
                        // "error" string becomes the failure message; for example, a body
                        // {"error":"x"} yields a Throwable whose message is x.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        final Throwable throwable = new Throwable(jsonObject.getString("error"));

                        callback.onFailure(throwable);
                        BuzzLog.e("SessionDataSourceRetrofit", throwable);
                    } catch (IOException | JSONException e) {
                        final Throwable throwable = new Throwable(e);
                        callback.onFailure(throwable);
                        BuzzLog.e("SessionDataSourceRetrofit", throwable);
                    }

                } else {
                    // Reached when the response is null or carries neither a body nor an error
                    // body.
                    final EmptyResponseException throwable = new EmptyResponseException();
                    callback.onFailure(throwable);
                    BuzzLog.e("SessionDataSourceRetrofit", throwable);
                }
            }

            @Override
            public void onFailure(Call<SessionResponseRaw> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getLastRequestTimeElapsedInSec(RequestCallback<Integer> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }
}
