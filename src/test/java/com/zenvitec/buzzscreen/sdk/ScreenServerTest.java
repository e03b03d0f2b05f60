package com.zenvitec.buzzscreen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzcore.utils.params.ParamsInjector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.allocation.data.datasource.AllocationV1DataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.allocation.data.mapper.AllocationParamsMapper;
import com.zenvitec.buzzscreen.sdk.allocation.data.repository.AllocationV1RepositoryImpl;
import com.zenvitec.buzzscreen.sdk.allocation.domain.AllocationUseCase;
import com.zenvitec.buzzscreen.sdk.allocation.domain.model.AllocationParams;
import com.zenvitec.buzzscreen.sdk.allocation.network.AllocationV1HttpClient;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.data.Config;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigParams;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.config.domain.GetConfigsUseCase;
import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV1DataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.device.data.mapper.DeviceMapper;
import com.zenvitec.buzzscreen.sdk.device.data.repository.DeviceV1RepositoryImpl;
import com.zenvitec.buzzscreen.sdk.device.domain.InitializeDeviceUseCase;
import com.zenvitec.buzzscreen.sdk.device.network.DeviceV1HttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient;
import com.zenvitec.buzzscreen.sdk.params.collector.AppIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.SdkVersionCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.UnitIdCollector;
import com.zenvitec.buzzscreen.sdk.reward.data.datasource.RewardDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.reward.data.mapper.PostRewardParamsMapper;
import com.zenvitec.buzzscreen.sdk.reward.data.repository.RewardRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.reward.domain.PostRewardUseCase;
import com.zenvitec.buzzscreen.sdk.reward.domain.model.PostRewardParams;
import com.zenvitec.buzzscreen.sdk.reward.network.RewardHttpClient;
import com.zenvitec.lib.ServerUrl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;
import localserver.ScreenApi;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The lock-screen SDK's data layer against the server stand-in: device registration, campaign
 * allocation, landing rewards and the server settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenServerTest {
    private static final String APP_KEY = "screen-test-app";

    private Context context;
    private Retrofit retrofit;
    private ParamsBuilder paramsBuilder;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        LocalServer.get();
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrl.of("https://screen.sdk-vendor.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        paramsBuilder = new ParamsBuilder(new ParamsInjector()
                .addCollector(new AppIdCollector(APP_KEY))
                .addCollector(new UnitIdCollector(APP_KEY))
                .addCollector(new SdkVersionCollector()));
    }

    /** The device's advertising id and the app's user token, as the SDK's own collectors give them. */
    @Key("ifa")
    static class TestIfaCollector implements Collector {
        final String ifa;

        TestIfaCollector(String ifa) {
            this.ifa = ifa;
        }

        @Override
        public String collect() {
            return ifa;
        }
    }

    @Key("unit_device_token")
    static class TestUserCollector implements Collector {
        @Override
        public String collect() {
            return "user-1";
        }
    }

    private int registerDevice(String ifa) {
        ParamsBuilder deviceParams = new ParamsBuilder(new ParamsInjector()
                .addCollector(new AppIdCollector(APP_KEY))
                .addCollector(new SdkVersionCollector())
                .addCollector(new TestIfaCollector(ifa))
                .addCollector(new TestUserCollector()));
        InitializeDeviceUseCase initDevice = new InitializeDeviceUseCase(new DeviceV1RepositoryImpl(
                new DeviceV1DataSourceRetrofit(retrofit.create(DeviceV1HttpClient.class), deviceParams),
                new DeviceMapper()));
        return initDevice.execute().blockingGet().getId();
    }

    /** Runs the main looper until the value arrives (the SDK delivers on the main thread). */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    @Test
    public void registeredDeviceGetsCampaignsAllocated() throws Exception {
        int deviceId = registerDevice("ifa-allocation");
        assertTrue(deviceId > 0);
        assertEquals(deviceId, registerDevice("ifa-allocation"));

        AllocationUseCase allocation = new AllocationUseCase(new AllocationV1RepositoryImpl(
                new AllocationV1DataSourceRetrofit(retrofit.create(AllocationV1HttpClient.class), paramsBuilder),
                new AllocationParamsMapper()));
        // The user hides channel 11 (filter_channel_ids): its campaign is not allocated.
        AllocationParams params = new AllocationParams(1, "1.0", "", "", "", "", "", deviceId, "model", 35,
                "11", "ifa-allocation", "wifi", context.getPackageName(), "", APP_KEY, APP_KEY, "user-1", 5206,
                "M", 1990, "", "", false, "", "", "UTC");
        AtomicReference<JSONObject> response = new AtomicReference<>();
        allocation.execute(params).subscribe(response::set, Throwable::printStackTrace);

        JSONObject answer = await(response);
        assertNotNull(answer);
        assertEquals(12, answer.getJSONArray("campaigns").length());
        assertEquals(10, answer.getJSONObject("settings").getInt("hour_limit"));
    }

    @Test
    public void landingRewardIsGrantedOncePerSlot() {
        int deviceId = registerDevice("ifa-reward");
        PostRewardUseCase postReward = new PostRewardUseCase(new RewardRepositoryImpl(
                new RewardDataSourceRetrofit(retrofit.create(RewardHttpClient.class), paramsBuilder),
                new PostRewardParamsMapper()));
        PostRewardParams params = new PostRewardParams(APP_KEY, APP_KEY, deviceId, "ifa-reward", "user-1", "",
                "landing", "2001", "ad", "Coffee shop coupon", "1", "false", 9, 5, 0, "check");

        assertEquals(0, ScreenApi.get().getPoints(deviceId));
        postReward.execute(params).blockingAwait();
        assertEquals(5, ScreenApi.get().getPoints(deviceId));

        Throwable again = postReward.execute(params).blockingGet();
        assertNotNull(again);
        assertEquals(5, ScreenApi.get().getPoints(deviceId));
    }

    @Test
    public void serverSettingsAreFetchedAndStored() throws Exception {
        GetConfigsUseCase getConfigs = new GetConfigsUseCase(new ConfigRepositoryImpl(
                new ConfigDataSourceRetrofit(retrofit.create(ConfigHttpClient.class), paramsBuilder)));
        ConfigPreferenceStore store = new ConfigPreferenceStore(new PreferenceStore(context));
        AtomicReference<Boolean> done = new AtomicReference<>();
        getConfigs.getConfigs(new ConfigParams(), new RequestCallback<List<Config>>() {
            @Override
            public void onSuccess(List<Config> item) {
                store.setConfigs(item);
                done.set(true);
            }

            @Override
            public void onFailure(Throwable throwable) {
                done.set(false);
            }
        });

        assertEquals(Boolean.TRUE, await(done));
        assertTrue(store.isInitiated());
        assertTrue(store.isSTUOptOutEnabled());
        assertEquals(86400, store.getOverlayPermissionGuidePeriodInSec());
        assertTrue(store.isBatteryOptimizationGuideAvailable());

        // A value that is no number is skipped; the settings after it are still stored.
        store.setConfigs(Arrays.asList(new Config("STU_OPT_OUT_VIEW_COUNT_THRESHOLD", "ten"),
                new Config("OVERLAY_PERMISSION_GUIDE_PERIOD_IN_SEC", "3600")));
        assertEquals(5, store.getSTUOptOutViewCountThreshold());
        assertEquals(3600, store.getOverlayPermissionGuidePeriodInSec());
    }

    @Test
    public void eventsLoggedWhileABatchIsOnItsWayAreKept() throws Exception {
        StringBuilder log = new StringBuilder();
        EventTracker tracker = new EventTracker(new EventTracker.EventLogStore() {
            @Override
            public String getLog() {
                return log.toString();
            }

            @Override
            public void saveLog(String text) {
                log.setLength(0);
                log.append(text);
            }
        });
        List<EventTracker.EventTrackCallback> replies = new ArrayList<>();
        tracker.addEvent("{\"name\":\"a\"}");
        tracker.addEvent("{\"name\":\"b\"}");
        tracker.sendEvents((events, callback) -> replies.add(callback));
        tracker.sendEvents((events, callback) -> replies.add(callback));
        tracker.addEvent("{\"name\":\"c\"}");
        for (EventTracker.EventTrackCallback reply : replies) {
            reply.onSuccess(new JSONObject());
        }
        assertEquals("[{\"name\":\"c\"}]", log.toString());
    }
}
