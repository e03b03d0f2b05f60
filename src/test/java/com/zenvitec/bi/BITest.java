package com.zenvitec.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import localserver.LibsApi;
import localserver.LocalServer;

/**
 * BI events as the app's TrackingHelper sends them: stored at once, uploaded together when the
 * flush interval (ten minutes, on a test clock) has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class BITest {
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static JsonObject waitForBatch(LibsApi api, String appId, int from) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            synchronized (api) {
                for (JsonObject batch : api.biBatches.subList(from, api.biBatches.size())) {
                    if (appId.equals(batch.get("app_id").getAsString())) return batch;
                }
            }
        }
        return null;
    }

    @Test
    public void eventsAreSavedThenFlushedAsOneBatch() throws Exception {
        LocalServer.get();
        LibsApi api = LibsApi.get();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        String appId = "app-" + UUID.randomUUID();
        BI bi = new BI(RuntimeEnvironment.getApplication(), new BIConfig.Builder(appId).instanceName(appId).build());

        bi.trackEvent("", "HOME", "CLICK", Collections.singletonMap("label", "store"));
        bi.trackEvent("openFeed", "HOME", "OPEN_FEED", null);
        bi.trackEvent("", "SCRATCH", "SHOW", null);
        Thread.sleep(1000);
        int before = api.biBatches.size();

        // The flush runs on the clock's thread; Volley answers on the main looper.
        new Thread(() -> clock.advanceTimeBy(10, TimeUnit.MINUTES)).start();
        JsonObject batch = waitForBatch(api, appId, before);
        assertNotNull("no upload arrived", batch);
        JsonArray events = batch.getAsJsonArray("events");
        assertEquals(3, events.size());
        JsonObject first = events.get(0).getAsJsonObject();
        assertEquals("HOME", first.get("event_type").getAsString());
        assertEquals("CLICK", first.get("event_name").getAsString());
        assertEquals("store", first.getAsJsonObject("attributes").get("label").getAsString());
        assertEquals("openFeed", events.get(1).getAsJsonObject().getAsJsonObject("attributes").get("event_name").getAsString());

        // Sent events are deleted: the next interval uploads only what came after.
        bi.trackEvent("", "STORES", "LOAD", null);
        Thread.sleep(1000);
        int second = api.biBatches.size();
        new Thread(() -> clock.advanceTimeBy(10, TimeUnit.MINUTES)).start();
        batch = waitForBatch(api, appId, second);
        assertNotNull("no second upload arrived", batch);
        assertEquals(1, batch.getAsJsonArray("events").size());
        assertEquals("STORES", batch.getAsJsonArray("events").get(0).getAsJsonObject().get("event_type").getAsString());
    }
}
