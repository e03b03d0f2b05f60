/*
 * Builds a CampaignRepositoryImpl whose network data sources all run on one Retrofit instance.
 * newCampaignRepository creates that instance with header, memory-check and logging interceptors,
 * derives the campaign, category and report HTTP interfaces from it, and wraps the given
 * PreferenceStore in separate settings, session and channel cache stores. It then hands these,
 * with the mappers and a campaign loader, to the repository. newCampaignRepositoryForFeed only
 * supplies a ParamsBuilder backed by the feed's ParamsInjector and then delegates. The class keeps
 * no state, so every call builds a fresh set of objects.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation;

import android.content.Context;

import com.zenvitec.buzzcore.data.RetrofitFactory;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzcore.utils.params.ParamsInjector;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ChannelCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.AdDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ReportCampaignParamsMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.CampaignRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.AdsDataSourceV3Retrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.CategoryDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceCache;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.CategoryHttpClient;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoaderImpl;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsInjectorFactory;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Retrofit;

import okhttp3.Interceptor;

public class CampaignRepositoryFactory {
    public static CampaignRepository newCampaignRepository(Context context, PreferenceStore preferenceStore, ParamsBuilder paramsBuilder, PrivacyPreferenceStore privacyPreferenceStore) {
        // The three interceptors are added in this order through an anonymous ArrayList subclass.
        // Retrofit receives the application context, while the header interceptor receives the
        // caller's context. Every HTTP interface below is created from this one instance, so all
        // of them share these interceptors.
        Retrofit retrofit = RetrofitFactory.create(context.getApplicationContext(), true, new ArrayList<Interceptor>() {{
            add(RetrofitFactory.getBuzzscreenHeaderInterceptor(context));
            add(RetrofitFactory.getRemainMemoryCheckInterceptor());
            add(RetrofitFactory.getHttpLoggingInterceptor());
        }}, privacyPreferenceStore);

        // AdsDataSource
        CampaignHttpClient campaignHttpClient = retrofit.create(CampaignHttpClient.class);
        SettingsCachePreferenceStore settingsPreferenceStore = new SettingsCachePreferenceStore(preferenceStore);
        // The ads source reads the settings cache and uses the given paramsBuilder; the contents
        // and report sources receive the same builder.
        AdsDataSourceV3Retrofit adsDataSource = new AdsDataSourceV3Retrofit(campaignHttpClient, settingsPreferenceStore, paramsBuilder);

        // ContentsDataSource
        SessionCachePreferenceStore sessionCachePreferenceStore = new SessionCachePreferenceStore(preferenceStore);
        // Reuses campaignHttpClient, since the articles endpoint is declared there alongside the
        // ads endpoint, and pairs it with the session cache.
        ContentsDataSourceRetrofit contentsDataSource = new ContentsDataSourceRetrofit(campaignHttpClient, paramsBuilder, sessionCachePreferenceStore);

        // CategoryDataSource
        CategoryHttpClient categoryHttpClient = retrofit.create(CategoryHttpClient.class);
        CategoryDataSourceRetrofit categoryDataSource = new CategoryDataSourceRetrofit(categoryHttpClient);

        // ChannelDataSource
        Gson gson = new Gson();
        ChannelCachePreferenceStore channelCachePrefStore = new ChannelCachePreferenceStore(preferenceStore, gson);
        // Channels come only from the preference-backed cache here; no channel HTTP client is
        // created.
        ChannelDataSourceCache channelDataSource = new ChannelDataSourceCache(channelCachePrefStore);

        AdDataMapper adDataMapper = new AdDataMapper();
        // The campaign loader gets the caller's context, not the application context.
        CampaignLoaderImpl campaignLoader = new CampaignLoaderImpl(context);

        // ReportDataSource
        ReportHttpClient reportHttpClient = retrofit.create(ReportHttpClient.class);
        ReportDataSourceRetrofit reportDataSource = new ReportDataSourceRetrofit(reportHttpClient, paramsBuilder);
        ReportCampaignParamsMapper reportCampaignParamsMapper = new ReportCampaignParamsMapper();

        return new CampaignRepositoryImpl(context, adsDataSource, contentsDataSource, categoryDataSource, channelDataSource, adDataMapper, campaignLoader, reportDataSource, reportCampaignParamsMapper);
    }

    /**
     * Feed variant: builds the ParamsBuilder from the feed's ParamsInjector, then wires the
     * repository exactly as newCampaignRepository does.
     */
    public static CampaignRepository newCampaignRepositoryForFeed(Context context, PreferenceStore preferenceStore, PrivacyPreferenceStore privacyPreferenceStore) {
        ParamsInjector paramsInjector = ParamsInjectorFactory.createForFeed(context, preferenceStore);
        ParamsBuilder paramsBuilder = new ParamsBuilder(paramsInjector);
        return newCampaignRepository(context, preferenceStore, paramsBuilder, privacyPreferenceStore);
    }
}
