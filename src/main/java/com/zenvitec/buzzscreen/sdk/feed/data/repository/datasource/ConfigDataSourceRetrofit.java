/*
 * Sends bookmark lists and channel selections to the server through a Retrofit client, after
 * ParamsBuilder flattens each parameter model into a string map. Both write calls are asynchronous
 * and share the same response handling. Only HTTP 200 counts as success, and then the values that
 * were sent are echoed back. Any other outcome becomes a failure carrying the server's "error"
 * text, a wrapped read or parse error, or an EmptyResponseException. Reads and single-id edits are
 * not supported and fail at once through the callback.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import android.support.annotation.NonNull;
import androidx.core.util.Pair;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentConfigBookmarkParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentConfigChannelParams;
import com.zenvitec.buzzscreen.sdk.feed.network.ContentConfigHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigDataSourceRetrofit implements ConfigDataSource {

    public static final String TAG = "ConfigDataSourceRetrofit";

    private final ContentConfigHttpClient httpClient;
    private final ParamsBuilder paramsBuilder;

    public ConfigDataSourceRetrofit(ContentConfigHttpClient httpClient, ParamsBuilder paramsBuilder) {
        this.httpClient = httpClient;
        this.paramsBuilder = paramsBuilder;
    }

    @Override
    public void getBookmarkIds(@NonNull RequestCallback<List<String>> callback) {
        // Bookmark ids are read from the local source, so this remote read is unsupported.
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void setBookmarkIds(final List<String> bookmarkIds, @NonNull final RequestCallback<List<String>> callback) {
        ContentConfigBookmarkParams params = new ContentConfigBookmarkParams();
        params.setBookmarkIds(bookmarkIds);
        // The map built here is what the request carries. The exact keys depend on ParamsBuilder
        // and the params model.
        Map<String, String> paramsMap = paramsBuilder.build(params);
        httpClient.createContentBookmarkConfig(paramsMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only exactly 200 succeeds. Another 2xx such as 204 has no error body under
                // Retrofit, so it ends in the EmptyResponseException branch.
                if (response != null && response.code() == 200) {
                    // The response body is not parsed. The success value is the same list that was
                    // sent.
                    callback.onSuccess(bookmarkIds);
                } else if (response != null && response.errorBody() != null) {
                    try {
                        // The error body can be read only once. It must be a JSON object with a
                        // string "error", for example {"error":"bad ids"}, which becomes a
                        // Throwable with the message "bad ids".
                        JSONObject errorBody = new JSONObject(response.errorBody().string());
                        Throwable throwable = new Throwable(errorBody.getString("error"));
                        callback.onFailure(throwable);
                        LogHelper.e(TAG, throwable);
                    } catch (IOException | JSONException e) {
                        Throwable throwable = new Throwable(e);
                        callback.onFailure(throwable);
                        LogHelper.e(TAG, throwable);
                    }
                } else {
                    // Reached when there is no response object, or a non-200 response carries no
                    // error body.
                    Throwable throwable = new EmptyResponseException();
                    callback.onFailure(throwable);
                    LogHelper.e(TAG, throwable);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport-level failures, where no HTTP response arrived, are forwarded
                // unchanged and then logged.
                callback.onFailure(t);
                LogHelper.e(TAG, t);
            }
        });
    }

    @Override
    public void addBookmarkId(final String id, @NonNull final RequestCallback<List<String>> callback) {
        // Single-id edits are local-only. The repository syncs the remote side by sending the full
        // list through setBookmarkIds.
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void removeBookmarkId(final String id, @NonNull final RequestCallback<List<String>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void setChannelConfig(final List<String> channelIds, final List<String> subChannelIds, final RequestCallback<Pair<List<String>, List<String>>> callback) {
        ContentConfigChannelParams params = new ContentConfigChannelParams();
        params.setChannelConfig(channelIds, subChannelIds);
        Map<String, String> paramsMap = paramsBuilder.build(params);
        // Uses the same three-way response handling as setBookmarkIds, but calls the channel
        // config endpoint.
        httpClient.createContentChannelConfig(paramsMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.code() == 200) {
                    // On success the two input lists are returned as a Pair in their original
                    // order: channels first, sub-channels second.
                    callback.onSuccess(new Pair<>(channelIds, subChannelIds));
                } else if (response != null && response.errorBody() != null) {
                    try {
                        JSONObject errorBody = new JSONObject(response.errorBody().string());
                        Throwable throwable = new Throwable(errorBody.getString("error"));
                        callback.onFailure(throwable);
                        LogHelper.e(TAG, throwable);
                    } catch (IOException | JSONException e) {
                        Throwable throwable = new Throwable(e);
                        callback.onFailure(throwable);
                        LogHelper.e(TAG, throwable);
                    }
                } else {
                    Throwable throwable = new EmptyResponseException();
                    callback.onFailure(throwable);
                    LogHelper.e(TAG, throwable);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(t);
                LogHelper.e(TAG, t);
            }
        });
    }
}
