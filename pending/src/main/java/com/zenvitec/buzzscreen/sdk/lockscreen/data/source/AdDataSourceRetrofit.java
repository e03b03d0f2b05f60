/*
 * Fetches ads through an asynchronous Retrofit call and maps the raw envelope to a RequestCallback
 * result. Code 0 first applies any returned settings and then delivers the ads, with an empty list
 * in place of null. Codes 100 and 101 clear the cached session key and report
 * InvalidSessionException; every other code reports EmptyResponseException. Transport errors, and
 * bodies that have no result, are passed on as failures.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.source;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.exception.InvalidSessionException;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCache;
import com.zenvitec.buzzscreen.sdk.feed.data.model.Ad;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsResponseRaw;
import com.zenvitec.buzzscreen.sdk.feed.data.model.Settings;
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdDataSourceRetrofit implements AdDataSource {
    private final CampaignHttpClient httpClient;
    private final SessionCache sessionCache;
    private final SettingsCache settingsCache;
    private final ParamsBuilder paramsBuilder;

    public AdDataSourceRetrofit(CampaignHttpClient httpClient, SessionCache sessionCache, SettingsCache settingsCache, ParamsBuilder paramsBuilder) {
        this.httpClient = httpClient;
        this.sessionCache = sessionCache;
        this.settingsCache = settingsCache;
        this.paramsBuilder = paramsBuilder;
    }

    @Override
    public void getAds(final AdsParams params, @NonNull final RequestCallback<List<Ad>> callback) {
        // The ParamsBuilder turns the params object into the flat string map the HTTP client
        // sends.
        Map<String, String> paramsMap = paramsBuilder.build(params);

        httpClient.requestAdsByParamsMap(paramsMap).enqueue(new Callback<AdsResponseRaw>() {
            @Override
            public void onResponse(Call<AdsResponseRaw> call, Response<AdsResponseRaw> response) {
                AdsResponseRaw rawBody = response.body();
                // A missing body or a missing result, for example on an HTTP error where body() is
                // null, fails with the HTTP status message as its text.
                if (!(rawBody != null && rawBody.getResult() != null)) {
                    callback.onFailure(new Throwable(response.message()));
                } else {
                    // The server sends the status code as a string, so it is parsed here before
                    // the switch.
                    int code = Integer.valueOf(rawBody.getCode());
                    switch (code) {
                        case 0:
                            AdsResponse body = rawBody.getResult();
                            // Settings are applied before the callback, so code that reacts to the
                            // ads already sees the updated caches.
                            applySettings(body.getSettings());

                            callback.onSuccess(body.getAds() != null ? body.getAds() : Collections.<Ad>emptyList());
                            break;

                        case 100:
                        case 101:
                            // The key is dropped before the failure is reported, so anything
                            // reacting to the callback already sees it cleared.
                            sessionCache.clearSessionKey();
                            InvalidSessionException e = new InvalidSessionException();
                            callback.onFailure(e);

                            LogHelper.e("AdDataSourceRetrofit", "", e);
                            break;

                        default:
                            EmptyResponseException e1 = new EmptyResponseException();
                            callback.onFailure(e1);

                            LogHelper.e("AdDataSourceRetrofit", "", e1);
                    }
                }
            }

            @Override
            public void onFailure(Call<AdsResponseRaw> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Each setting is written only when it is present and non-empty; absent ones leave the earlier
     * cached values in place.
     */
    private void applySettings(@Nullable Settings setting) {
        if (setting == null) {
            return;
        }

        String webUserAgent = setting.getWebUserAgent();
        if (!StringUtils.isEmpty(webUserAgent)) {
            settingsCache.putWebUserAgent(webUserAgent);
        }

        int[] feedRatio = setting.getFeedRatio();
        // Only the second element is used, and negative values are ignored: for example {3, 2}
        // stores 2, and {3, -1} stores nothing.
        if (feedRatio != null && feedRatio[1] >= 0) {
            settingsCache.putFeedRatio(feedRatio[1]);
        }

        Collection<String> adFilteringWords = setting.getAdFilteringWords();
        if (adFilteringWords != null && !adFilteringWords.isEmpty()) {
            // CampaignFilter is set statically, so these words apply to campaign filtering across
            // the whole process.
            CampaignFilter.setFilteringWords(adFilteringWords);
        }
    }
}
