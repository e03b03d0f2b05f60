/*
 * Fetches a list of campaigns over HTTP with Retrofit and reports them through a RequestCallback.
 * getContents turns the params into a string map and enqueues the request. When the reply arrives,
 * it is sorted by its numeric code: 0 gives the articles paired with the query key, 100 or 101
 * clear the cached session key and report an InvalidSessionException, and any other code reports
 * an EmptyResponseException. Transport errors, and replies that are unsuccessful or lack a body or
 * result, go straight to callback.onFailure.
 */
package com.zenvitec.buzzscreen.sdk.content.data.source;

import android.util.Pair;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.exception.InvalidSessionException;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ArticlesResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ArticlesResponseRaw;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;
import com.zenvitec.lib.BuzzLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@link ContentsDataSource} implementation using Retrofit.
 */
public class ContentsDataSourceRetrofit implements ContentsDataSource {
    /**
     * Log tag used for the errors logged in the response handler.
     */
    public static final String TAG = "ContentsDataSourceRetrofit";

    private final CampaignHttpClient httpClient;
    private final ParamsBuilder paramsBuilder;
    private final SessionCache sessionCache;

    @Inject
    public ContentsDataSourceRetrofit(CampaignHttpClient httpClient,
                                      ParamsBuilder paramsBuilder,
                                      SessionCache sessionCache) {
        this.httpClient = httpClient;
        this.paramsBuilder = paramsBuilder;
        this.sessionCache = sessionCache;
    }

    @Override
    public void getContents(final ContentsParams params, final RequestCallback<Pair<List<Campaign>, String>> callback) {
        // The params builder turns the typed params into the key-value map that the HTTP client
        // sends with the request.
        Map<String, String> paramsMap = this.paramsBuilder.build(params);
        // The call runs asynchronously, so getContents returns before either callback method runs.
        httpClient.requestArticlesByParamsMap(paramsMap)
                .enqueue(new Callback<ArticlesResponseRaw>() {
                    @Override
                    public void onResponse(Call<ArticlesResponseRaw> call, Response<ArticlesResponseRaw> response) {
                        // A missing result fails here with the HTTP status message, before the
                        // code is read. So a body with code 100 but no result does not clear the
                        // session key.
                        if(response == null || !response.isSuccessful() || response.body() == null || response.body().getResult() == null) {
                            callback.onFailure(new Throwable(response.message()));
                            return;
                        }
                        ArticlesResponseRaw responseBody = response.body();
                        switch (Integer.valueOf(responseBody.getCode())) {
                            case 0: {
                                ArticlesResponse result = responseBody.getResult();
                                // A null article list becomes an empty list, so a successful
                                // callback never receives null campaigns.
                                List<Campaign> campaigns = result.getArticles() != null ? result.getArticles() : Collections.emptyList();
                                callback.onSuccess(new Pair<>(campaigns, result.getQueryKey()));
                                break;
                            }
                            case 100:
                            case 101: {
                                // The key is cleared before onFailure runs, so code inside the
                                // callback already sees no cached session key.
                                sessionCache.clearSessionKey();
                                Exception exception = new InvalidSessionException();
                                callback.onFailure(exception);
                                BuzzLog.e(TAG, exception);
                                break;
                            }
                            default: {
                                Exception exception = new EmptyResponseException();
                                callback.onFailure(exception);
                                BuzzLog.e(TAG, exception);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ArticlesResponseRaw> call, Throwable t) {
                        // Network and conversion errors pass through unchanged, with no logging
                        // and no change to the session cache.
                        callback.onFailure(t);
                    }
                });
    }
}
