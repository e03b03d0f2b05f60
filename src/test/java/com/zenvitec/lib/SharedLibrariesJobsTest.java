package com.zenvitec.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenvitec.imageloader.ImageLoader;
import com.zenvitec.imageloader.Options;
import com.zenvitec.imageloader.adapter.uil.UilAdapterFactory;
import com.zenvitec.lib.config.ConfigParams;
import com.zenvitec.lib.config.RemoteConfig;
import com.zenvitec.lib.point.PointModules;
import com.zenvitec.lib.point.domain.PointUseCase;
import com.zenvitec.lottery.LotteryTicket;
import com.zenvitec.lottery.LotteryUseCase;
import com.zenvitec.lottery.api.LotteryServiceApi;
import com.zenvitec.lottery.data.LotteryMapper;
import com.zenvitec.lottery.data.LotteryRemoteDataSource;
import com.zenvitec.lottery.data.LotteryRepositoryImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LibsApi;
import localserver.LocalServer;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shared libraries' jobs (remote config, points, lottery, image loading) through their own
 * code against the local server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedLibrariesJobsTest {
    private static final String AD_URL = "https://ad.adplatform.example/";

    private Context context;
    private LibsApi api;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        LocalServer.get();
        api = LibsApi.get();
    }

    private RemoteConfig remoteConfig(String appId, long unitId) {
        return new RemoteConfig(context, new ConfigParams.Builder(appId, ServerUrl.of(AD_URL))
                .unitId(unitId).sdkName("BuzzAdBenefit").sdkVersion("2.18.0-rc.6").authToken("token").build());
    }

    @Test
    public void remoteConfigIsFetchedOnceAndCachedForSixHours() {
        String appId = "app-" + UUID.randomUUID();
        api.putConfig(appId, null, "buzzad_pop_preview_interval_min", "45");
        api.putConfig(appId, 7L, "buzzad_pop_base_reward_multiplier", "1.5");
        RemoteConfig config = remoteConfig(appId, 7);
        assertEquals(0.0, config.getDouble("buzzad_pop_base_reward_multiplier", 0.0), 0.0);

        int before = api.configFetches.get();
        config.update().blockingAwait();
        assertEquals(before + 1, api.configFetches.get());
        assertEquals(1.5, config.getDouble("buzzad_pop_base_reward_multiplier", 1.0), 0.0);
        assertEquals(45L, config.getLong("buzzad_pop_preview_interval_min", 30L));
        assertTrue(config.getBoolean("buzzad_pop_potto_available", false));

        // Within six hours and with the same params the stored copy is used.
        assertFalse(config.isUpdateRequired());
        config.update().blockingAwait();
        assertEquals(before + 1, api.configFetches.get());
        assertEquals(1.5, remoteConfig(appId, 7).getDouble("buzzad_pop_base_reward_multiplier", 1.0), 0.0);
    }

    @Test
    public void changedParamsFetchAgainAndFailedFetchKeepsStoredValues() {
        String appId = "app-" + UUID.randomUUID();
        api.putConfig(appId, 8L, "buzzad_pop_tutorial_url", "https://example.com/8");
        api.putConfig(appId, 9L, "buzzad_pop_tutorial_url", "https://example.com/9");
        remoteConfig(appId, 8).update().blockingAwait();

        int before = api.configFetches.get();
        RemoteConfig other = remoteConfig(appId, 9);
        other.update().blockingAwait();
        assertEquals(before + 1, api.configFetches.get());
        assertEquals("https://example.com/9", other.getString("buzzad_pop_tutorial_url", ""));

        // The server refuses a request without an app id: the update fails, stored values stay.
        RemoteConfig broken = remoteConfig("", 9);
        try {
            broken.update().blockingAwait();
            fail("expected the update to fail");
        } catch (RuntimeException expected) {
        }
        assertEquals("https://example.com/9", broken.getString("buzzad_pop_tutorial_url", ""));
        assertEquals("none", broken.getString("missing_key", "none"));
    }

    /** A session of the ad platform (its key is the auth token) and a base reward of 5 points on it. */
    private static String rewardedSession() throws Exception {
        OkHttpClient client = new OkHttpClient();
        String session = client.newCall(new Request.Builder().url(ServerUrl.of(AD_URL + "api/sessions")).post(new FormBody.Builder()
                .add("app_id", "YOUR_ZENVITEC_APP_ID").add("user_id", "user-" + UUID.randomUUID()).add("ifa", "ifa")
                .add("device_name", "robolectric").add("locale", "en_US").add("resolution", "1080x1920").build()).build())
                .execute().body().string();
        String token = JsonParser.parseString(session).getAsJsonObject().get("session_key").getAsString();
        client.newCall(new Request.Builder().url(ServerUrl.of(AD_URL + "api/benefit/base-rewards?unit_id=YOUR_POP_UNIT_ID"))
                .header("Authorization", "Token " + token).post(new FormBody.Builder().build()).build()).execute().close();
        return token;
    }

    @Test
    public void pointBalanceAndActivationComeFromTheServer() throws Exception {
        String token = rewardedSession();
        PointUseCase useCase = new PointModules(ServerUrl.of(AD_URL + "point/"), token).providesPointUseCase();
        assertEquals(Integer.valueOf(5), useCase.getBalance().blockingGet());
        // Minimum redeem 1000 without auto redeem: not the one-point auto-redeem setting.
        assertFalse(useCase.isActivated().blockingGet());
        assertEquals(1000, useCase.getAppConfig().blockingGet().getMinRedeemAmount());
    }

    @Test
    public void pointBalanceWithoutTokenFails() {
        PointUseCase useCase = new PointModules(ServerUrl.of(AD_URL + "point/"), "").providesPointUseCase();
        try {
            useCase.getBalance().blockingGet();
            fail("expected an error");
        } catch (RuntimeException expected) {
            assertNotNull(expected.getCause());
        }
    }

    private LotteryUseCase lotteryUseCase(String token) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + token).build()))
                .build();
        LotteryServiceApi service = new Retrofit.Builder()
                .baseUrl(ServerUrl.of(AD_URL + "lottery/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(LotteryServiceApi.class);
        return new LotteryUseCase(new LotteryRepositoryImpl(new LotteryRemoteDataSource(service, new LotteryMapper())));
    }

    @Test
    public void lotteryDrawsTodaysNumberOnce() {
        LotteryUseCase useCase = lotteryUseCase("token-" + UUID.randomUUID());
        AtomicReference<LotteryTicket> fetched = new AtomicReference<>();
        useCase.getLottery().subscribe(fetched::set);
        for (int i = 0; i < 100 && fetched.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            sleep(50);
        }
        LotteryTicket before = fetched.get();
        assertNotNull(before);
        assertEquals(1, before.getLottery().getDay());
        assertNull(before.getNumbers().get(0));
        assertTrue(before.drawable());

        try {
            useCase.draw(before.getLottery().getId() + 1).blockingGet();
            fail("a draw on another lottery must fail");
        } catch (RuntimeException expected) {
        }
        LotteryTicket after = useCase.draw(before.getLottery().getId()).blockingGet();
        assertNotNull(after.getNumbers().get(0));
        assertEquals(6, after.getNumbers().size());
        assertFalse(after.isComplete());
        assertFalse(after.failed());

        try {
            useCase.draw(before.getLottery().getId()).blockingGet();
            fail("a second draw on the same day must fail");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void imageIsLoadedThroughTheAdapter() throws Exception {
        File dir = new File(context.getCacheDir(), "images-" + UUID.randomUUID());
        File file = new File(context.getCacheDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Universal Image Loader is one per process: start from an uninitialised one.
        if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
        }
        ImageLoader loader = new ImageLoader(new UilAdapterFactory(context).create(
                com.zenvitec.imageloader.ConfigKt.imageLoaderConfig(config -> {
                    config.cacheConfig.cacheDirectory = dir;
                    config.cacheConfig.maxCacheSize = 1024 * 1024;
                    return kotlin.Unit.INSTANCE;
                })));
        ImageView view = new ImageView(context);
        AtomicReference<String> result = new AtomicReference<>();
        Options options = com.zenvitec.imageloader.OptionsKt.imageLoaderOptions(o -> {
            o.setImageLoaderListener(new Options.ImageLoaderListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                    result.set("success");
                }

                @Override
                public void onError(Exception exception) {
                    result.set("error " + exception.getMessage());
                }
            });
            return kotlin.Unit.INSTANCE;
        });
        loader.displayImage("file://" + file.getAbsolutePath(), view, options);
        for (int i = 0; i < 200 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            sleep(25);
        }
        assertEquals("success", result.get());
        assertNotNull(view.getDrawable());
        loader.destroy();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
