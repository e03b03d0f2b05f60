/*
 * Fetches feed campaigns from the server and carries a query key between calls. Each request sends
 * the key stored from the previous successful response, and each successful response replaces it.
 * The body's code decides the outcome. Code 0 delivers the articles; 100 and 101 clear the stored
 * session key and report an InvalidSessionException; any other code reports an
 * EmptyResponseException. The key lives only in this instance, so continuity between requests
 * depends on reusing the same object.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.exception.InvalidSessionException;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ArticlesResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ArticlesResponseRaw;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ContentsDataSourceRetrofit implements ContentsDataSource {
    public static final String TAG = "ContentsDataSourceRetrofit";

    private final CampaignHttpClient httpClient;
    private final ParamsBuilder paramsBuilder;
    private final SessionCache sessionCache;
    /**
     * Null until the first successful response, and sent as null in the first request. It is
     * written from the Retrofit callback.
     */
    private String queryKey;

    public ContentsDataSourceRetrofit(CampaignHttpClient httpClient, ParamsBuilder paramsBuilder, SessionCache sessionCache) {
        this.httpClient = httpClient;
        this.paramsBuilder = paramsBuilder;
        this.sessionCache = sessionCache;
    }

    @Override
    public void getContents(ContentsParams params, final RequestCallback<List<Campaign>> callback) {
        // Writes into the caller's params object, so the same object carries this key if it is
        // reused.
        params.setQueryKey(queryKey);
        Map<String, String> paramsMap = paramsBuilder.build(params);
        httpClient.requestArticlesByParamsMap(paramsMap).enqueue(new Callback<ArticlesResponseRaw>() {
            @Override
            public void onResponse(Call<ArticlesResponseRaw> call, Response<ArticlesResponseRaw> response) {
                ArticlesResponseRaw body = response.body();

                // A missing body (Retrofit gives none for non-2xx responses) or a missing result
                // fails with the HTTP status message.
                if (body == null || body.getResult() == null) {
                    callback.onFailure(new Throwable(response.message()));
                } else {
                    switch (Integer.valueOf(body.getCode())) {
                        case 0:
                            ArticlesResponse result = body.getResult();
                            // Always overwritten, even with null. If a response carries no key,
                            // the next request goes out without one.
                            queryKey = result.getQueryKey();
                            // Null articles become an empty list, so success never delivers null.
                            callback.onSuccess(result.getArticles() != null ? result.getArticles() : Collections.<Campaign>emptyList());
                            break;
                        case 100:
                        case 101:
                            // Session rejected by the server: drop the stored key.
                            sessionCache.clearSessionKey();
                            // Clearing the key before failing means the next attempt starts
                            // without the rejected session.
                            Throwable invalidSessionException = new InvalidSessionException();
                            callback.onFailure(invalidSessionException);
                            LogHelper.e(TAG, invalidSessionException);
                            break;
                        default:
                            Throwable unexpectedResponseException = new EmptyResponseException();
                            callback.onFailure(unexpectedResponseException);
                            LogHelper.e(TAG, unexpectedResponseException);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticlesResponseRaw> call, Throwable t) {
                // Transport failures are forwarded without logging, unlike the coded failures
                // above.
                callback.onFailure(t);
            }
        });
    }
}
