package com.zenvitec.buzzscreen.sdk.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;
import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzcore.utils.params.ParamsInjector;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentsDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.exception.InvalidSessionException;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ChannelCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.AppIdCollector;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.SessionKeyCollector;
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.AdDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ContentChannelResponseDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ReportCampaignParamsMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.CampaignRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedChannelRepository;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedSessionRepository;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.AdsDataSourceV3Retrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.CategoryDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceCache;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSourceCache;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchRecentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase;
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.CategoryHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.ChannelHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoaderImpl;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceIdCollector;
import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient;
import com.zenvitec.lib.ServerUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The feed's articles, ads and categories as the SDK's component joins them (CampaignRepositoryImpl
 * over the Retrofit sources and the preference caches), against the local server's feed API.
 * Waits in pending/ with the domain Campaign (it needs BaseCampaign and CampaignLoaderImpl).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedArticlesAndAdsTest {
    private Context context;
    private PreferenceStore store;
    private SessionCachePreferenceStore sessionCache;
    private SettingsCachePreferenceStore settingsCache;
    private ChannelDataSourceCache channelCache;
    private ParamsBuilder paramsBuilder;
    private Retrofit retrofit;
    private CampaignRepositoryImpl campaignRepository;
    private FeedChannelRepository channelRepository;

    @Before
    public void setUp() {
        LocalServer.get();
        context = RuntimeEnvironment.getApplication();
        store = new PreferenceStore(context);
        UserProfile userProfile = new UserProfile(context, store);
        userProfile.setUserDeviceId(4242);
        paramsBuilder = new ParamsBuilder(new ParamsInjector()
                .addCollector(new AppIdCollector("feed-test-app"))
                .addCollector(new DeviceIdCollector(userProfile))
                .addCollector(new SessionKeyCollector(store)));
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrl.of("https://screen.sdk-vendor.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        sessionCache = new SessionCachePreferenceStore(store);
        settingsCache = new SettingsCachePreferenceStore(store);
        channelCache = new ChannelDataSourceCache(new ChannelCachePreferenceStore(store, new Gson()));
        CampaignHttpClient campaignHttpClient = retrofit.create(CampaignHttpClient.class);
        campaignRepository = new CampaignRepositoryImpl(context,
                new AdsDataSourceV3Retrofit(campaignHttpClient, settingsCache, paramsBuilder),
                new ContentsDataSourceRetrofit(campaignHttpClient, paramsBuilder, sessionCache),
                new CategoryDataSourceRetrofit(retrofit.create(CategoryHttpClient.class)),
                channelCache, new AdDataMapper(), new CampaignLoaderImpl<Campaign>(context),
                new ReportDataSourceRetrofit(retrofit.create(ReportHttpClient.class), paramsBuilder),
                new ReportCampaignParamsMapper());
        channelRepository = new FeedChannelRepository(channelCache,
                new ChannelDataSourceRetrofit(retrofit.create(ChannelHttpClient.class), paramsBuilder),
                new ContentChannelResponseDataMapper());
    }

    private FeedSessionRepository sessionRepository() {
        return new FeedSessionRepository(new SessionDataSourceCache(sessionCache),
                new SessionDataSourceRetrofit(retrofit.create(DeviceV3HttpClient.class), paramsBuilder, sessionCache));
    }

    /** Waits (bounded) for a callback answered on OkHttp's threads. */
    private static final class Result<T> implements RequestCallback<T> {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();

        @Override
        public void onSuccess(T item) {
            value.set(item);
            done.countDown();
        }

        @Override
        public void onFailure(Throwable throwable) {
            error.set(throwable);
            done.countDown();
        }

        T get() throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            assertNull(String.valueOf(error.get()), error.get());
            return value.get();
        }

        Throwable failure() throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            assertNotNull(error.get());
            return error.get();
        }
    }

    private String startSession() throws InterruptedException {
        Result<String> session = new Result<>();
        sessionRepository().getSessionKey(session);
        return session.get();
    }

    private Pair<List<Campaign>, String> page(ContentsParams params) throws InterruptedException {
        Result<Pair<List<Campaign>, String>> result = new Result<>();
        new FetchContentsUseCase(campaignRepository).execute(params, result);
        return result.get();
    }

    @Test
    public void articlesArePagedWithTheQueryKeyUntilTheLastPage() throws Exception {
        startSession();
        List<Campaign> all = new ArrayList<>();
        String queryKey = null;
        int pages = 0;
        do {
            ContentsParams params = new ContentsParams();
            params.setQueryKey(queryKey);
            Pair<List<Campaign>, String> page = page(params);
            all.addAll(page.first);
            queryKey = page.second;
            pages++;
        } while (queryKey != null);

        assertEquals(3, pages);
        assertEquals(24, all.size());
        for (int i = 1; i < all.size(); i++) {
            assertTrue(all.get(i - 1).getCreatedAt() >= all.get(i).getCreatedAt());
            assertFalse(all.get(i).isAd());
        }
        assertNotNull(all.get(0).getChannel().getName());
    }

    @Test
    public void rejectedSessionKeyIsDropped() throws Exception {
        sessionCache.putSessionKey("expired-key");
        Result<Pair<List<Campaign>, String>> result = new Result<>();
        new FetchContentsUseCase(campaignRepository).execute(new ContentsParams(), result);

        assertTrue(result.failure() instanceof InvalidSessionException);
        assertEquals("", store.getString("session_key", ""));
    }

    @Test
    public void adsComeWithTheFeedRatioAndUserAgent() throws Exception {
        startSession();
        AdsParams params = new AdsParams();
        params.setSize(2);
        List<Campaign> ads = campaignRepository.getAds(params);

        assertEquals(2, ads.size());
        assertTrue(ads.get(0).isAd());
        assertNotEquals(ads.get(0).getId(), ads.get(1).getId());
        assertEquals(200, settingsCache.getFeedRatio());
        assertEquals("Mozilla/5.0 (Linux; Android 15) FeedWebView", settingsCache.getWebUserAgent());
    }

    @Test
    public void blockedChannelsAreLeftOutOfTheArticles() throws Exception {
        startSession();
        ContentsParams params = new ContentsParams();
        params.setCategoryId("news");
        List<Campaign> news = page(params).first;
        assertEquals(6, news.size());

        ContentChannel blocked = news.get(0).getChannel();
        channelCache.blockChannel(new ContentChannelResponse(blocked.getId(), blocked.getName(), blocked.getIconUrl(), blocked.getCategory()),
                new Result<List<ContentChannelResponse>>());
        List<Campaign> rest = page(params).first;
        assertEquals(3, rest.size());
        for (Campaign campaign : rest) {
            assertNotEquals(blocked.getId(), campaign.getChannel().getId());
        }
    }

    @Test
    public void categoriesComeFromTheServer() throws Exception {
        Result<List<ContentCategory>> categories = new Result<>();
        new FetchCategoriesUseCase(campaignRepository).execute(categories);
        assertEquals(4, categories.get().size());
        assertEquals("Sports", categories.get().get(1).getTranslation());
    }
}
