/*
 * Fetches ad lists from the campaign HTTP client off the caller's thread and applies the server's
 * settings as a side effect. getAdList submits a task to the shared executor, and that task
 * submits requestAds and blocks on its result. requestAds builds the query map, runs the HTTP call
 * synchronously and unwraps the result. It then writes any settings into SettingsCache and the
 * global CampaignFilter, stamps each ad with the current time, and returns the response.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCache;
import com.zenvitec.buzzscreen.sdk.feed.data.model.Ad;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsResponseRaw;
import com.zenvitec.buzzscreen.sdk.feed.data.model.Settings;
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;

public class AdsDataSourceV3Retrofit implements AdsDataSource {
    public static final String TAG = "AdsDataSourceV3Retrofit";

    private final CampaignHttpClient campaignHttpClient;
    private final SettingsCache settingsCache;
    private final ParamsBuilder paramsBuilder;
    private final ExecutorService executor;

    @Inject
    public AdsDataSourceV3Retrofit(CampaignHttpClient campaignHttpClient, SettingsCache settingsCache, ParamsBuilder paramsBuilder) {
        // A cached thread pool starts a new thread whenever none is idle, so the outer getAdList
        // task waiting on the inner requestAds task does not keep the inner task from running.
        this(campaignHttpClient, settingsCache, paramsBuilder, Executors.newCachedThreadPool());
    }

    private Future<AdsResponse> requestAds(final AdsParams params) {
        return executor.submit(new Callable<AdsResponse>() {
            @Override
            public AdsResponse call() throws Exception {
                Map<String, String> paramsMap = paramsBuilder.build(params);
                // execute() blocks this worker thread until the reply arrives; an I/O error thrown
                // here ends the Future with an ExecutionException, and a null body yields a null
                // response.
                AdsResponseRaw adsResponseRaw = campaignHttpClient.requestAdsByParamsMap(paramsMap).execute().body();
                AdsResponse adsResponse = (adsResponseRaw != null) ? adsResponseRaw.getResult() : null;

                Settings settings = (adsResponse != null) ? adsResponse.getSettings() : null;
                // Settings are applied before the ads are returned, so a caller that reads
                // SettingsCache after the Future completes sees values from this response.
                applySettings(settings);

                setAllocatedTimes(adsResponse);

                return adsResponse;
            }
        });
    }

    private void setAllocatedTimes(AdsResponse adsResponse) {
        if (adsResponse == null) {
            return;
        }

        List<Ad> ads = adsResponse.getAds();
        if (ads == null) {
            return;
        }

        for (Ad ad : ads) {
            // The clock is read once per ad, so ads in one response can carry slightly different
            // times.
            ad.setAllocatedAt(System.currentTimeMillis());
        }
    }

    private void applySettings(Settings settings) {
        if (settings == null) {
            return;
        }

        String webUserAgent = settings.getWebUserAgent();
        if (!StringUtils.isEmpty(webUserAgent)) {
            settingsCache.putWebUserAgent(webUserAgent);
        }

        int[] feedRatio = settings.getFeedRatio();
        if (feedRatio != null) {
            // Only the second element of the feed ratio is stored; a negative value there leaves
            // the cached ratio unchanged.
            int feedRatioByKilo = feedRatio[1];
            if (feedRatioByKilo >= 0) {
                settingsCache.putFeedRatio(feedRatioByKilo);
            }

        }

        Collection<String> adFilteringWords = settings.getAdFilteringWords();
        if (adFilteringWords != null && !adFilteringWords.isEmpty()) {
            // A null or empty word list leaves the current filter words in place rather than
            // clearing them.
            CampaignFilter.setFilteringWords(adFilteringWords);
        }
    }

    @Override
    public Future<List<Ad>> getAdList(final AdsParams params) {
        return executor.submit(new Callable<List<Ad>>() {
            @Override
            public List<Ad> call() throws Exception {
                return requestAds(params).get().getAds();
            }
        });
    }


    AdsDataSourceV3Retrofit(CampaignHttpClient campaignHttpClient, SettingsCache settingsCache, ParamsBuilder paramsBuilder, ExecutorService executor) {
        this.campaignHttpClient = campaignHttpClient;
        this.settingsCache = settingsCache;
        this.paramsBuilder = paramsBuilder;
        this.executor = executor;
    }
}
