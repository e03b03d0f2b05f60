package com.zenvitec.buzzscreen.sdk.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzcore.utils.params.ParamsInjector;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ChannelCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.AppIdCollector;
import com.zenvitec.buzzscreen.sdk.feed.data.collector.SessionKeyCollector;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentCategoryResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ContentChannelResponseDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedChannelRepository;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedSessionRepository;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.CategoryDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceCache;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSourceCache;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchFollowingChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchRecentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.UnfollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.network.CategoryHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.ChannelHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient;
import com.zenvitec.buzzscreen.sdk.params.collector.DeviceIdCollector;
import com.zenvitec.lib.ServerUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The feed's session and channels as the SDK's component joins them (preference caches as the
 * local sources, Retrofit sources as the remote ones), against the local server's feed API.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedSessionAndChannelsTest {
    private PreferenceStore store;
    private SessionCachePreferenceStore sessionCache;
    private ParamsBuilder paramsBuilder;
    private Retrofit retrofit;
    private FeedChannelRepository channelRepository;

    @Before
    public void setUp() {
        LocalServer.get();
        Context context = RuntimeEnvironment.getApplication();
        store = new PreferenceStore(context);
        UserProfile userProfile = new UserProfile(context, store);
        userProfile.setUserDeviceId(4242);
        paramsBuilder = new ParamsBuilder(new ParamsInjector()
                .addCollector(new AppIdCollector("feed-test-app"))
                .addCollector(new DeviceIdCollector(userProfile))
                .addCollector(new SessionKeyCollector(store)));
        // The SDK's base URL (BuildConfig.SERVER_URL), pointed at the local server.
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrl.of("https://screen.sdk-vendor.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        sessionCache = new SessionCachePreferenceStore(store);
        channelRepository = new FeedChannelRepository(
                new ChannelDataSourceCache(new ChannelCachePreferenceStore(store, new Gson())),
                new ChannelDataSourceRetrofit(retrofit.create(ChannelHttpClient.class), paramsBuilder),
                new ContentChannelResponseDataMapper());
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
    }

    private String sessionKey() throws InterruptedException {
        FeedSessionRepository repository = new FeedSessionRepository(new SessionDataSourceCache(sessionCache),
                new SessionDataSourceRetrofit(retrofit.create(DeviceV3HttpClient.class), paramsBuilder, sessionCache));
        Result<String> session = new Result<>();
        repository.getSessionKey(session);
        return session.get();
    }

    @Test
    public void sessionKeyComesFromTheServerAndIsKeptForADay() throws Exception {
        String key = sessionKey();
        assertTrue(key.startsWith("sk-"));
        assertEquals(key, store.getString("session_key", ""));

        // A key younger than a day is used as stored, without asking the server.
        sessionCache.putSessionKey("kept-key");
        assertEquals("kept-key", sessionKey());

        // A day later the server is asked again.
        store.putInt("session_key_last_request_time", (int) (System.currentTimeMillis() / 1000) - 86400);
        assertEquals(key, sessionKey());

        // A dropped key (rejected by the server) is fetched again at once.
        sessionCache.clearSessionKey();
        assertEquals(key, sessionKey());
    }

    @Test
    public void followedChannelsAreMarkedAndFetchedChannelsKeptAsRecent() throws Exception {
        ChannelsParams params = new ChannelsParams();
        params.setCategoryId("sports");
        Result<List<ContentChannel>> sports = new Result<>();
        new FetchChannelsUseCase(channelRepository).execute(params, sports);
        List<ContentChannel> channels = sports.get();
        assertEquals(2, channels.size());
        assertFalse(channels.get(0).isFollowing());

        ContentChannel first = channels.get(0);
        Result<List<ContentChannel>> followed = new Result<>();
        new FollowChannelUseCase(channelRepository).execute(
                new FollowChannelUseCase.Params(first.getId(), first.getName(), first.getIconUrl(), first.getCategory()), followed);
        assertEquals(1, followed.get().size());
        assertEquals(first.getId(), followed.get().get(0).getId());

        Result<List<ContentChannel>> recent = new Result<>();
        new FetchRecentChannelsUseCase(channelRepository).execute(recent);
        assertEquals(2, recent.get().size());
        assertTrue(recent.get().get(0).isFollowing());
        assertFalse(recent.get().get(1).isFollowing());

        Result<List<ContentChannel>> unfollowed = new Result<>();
        new UnfollowChannelUseCase(channelRepository).execute(
                new UnfollowChannelUseCase.Params(first.getId(), first.getName(), first.getIconUrl(), first.getCategory()), unfollowed);
        assertTrue(unfollowed.get().isEmpty());
        Result<List<ContentChannel>> following = new Result<>();
        new FetchFollowingChannelsUseCase(channelRepository).execute(following);
        assertTrue(following.get().isEmpty());
    }

    @Test
    public void channelsByIdsAndCategoriesComeFromTheServer() throws Exception {
        ChannelsParams params = new ChannelsParams();
        params.setIds("101,108");
        Result<List<ContentChannel>> byIds = new Result<>();
        new FetchChannelsUseCase(channelRepository).execute(params, byIds);
        assertEquals(2, byIds.get().size());
        assertNotEquals(byIds.get().get(0).getCategory(), byIds.get().get(1).getCategory());

        Result<List<ContentCategoryResponse>> categories = new Result<>();
        new CategoryDataSourceRetrofit(retrofit.create(CategoryHttpClient.class)).getCategories(categories);
        assertEquals(4, categories.get().size());
        assertEquals("Sports", categories.get().get(1).getTranslation());
        assertNotNull(categories.get().get(0).getIconUrl());
    }
}
