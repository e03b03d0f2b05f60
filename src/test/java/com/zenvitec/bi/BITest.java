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

    /**
     * Moves the clock past the flush interval on another thread (the flush blocks on the upload,
     * which Volley answers on the main looper) and returns this app's upload, if one was made.
     */
    private static JsonObject flush(TestScheduler clock, LibsApi api, String appId) throws InterruptedException {
        int from = api.biBatches.size();
        Thread flush = new Thread(() -> clock.advanceTimeBy(10, TimeUnit.MINUTES));
        flush.start();
        for (int i = 0; i < 400 && flush.isAlive(); i++) {
            ShadowLooper.idleMainLooper();
            flush.join(25);
        }
        synchronized (api) {
            for (JsonObject batch : api.biBatches.subList(from, api.biBatches.size())) {
                if (appId.equals(batch.get("app_id").getAsString())) return batch;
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

        JsonObject batch = flush(clock, api, appId);
        assertNotNull("no upload arrived", batch);
        JsonArray events = batch.getAsJsonArray("events");
        assertEquals(3, events.size());
        // each event is saved on its own background call, so they may come in any order
        java.util.Map<String, JsonObject> byName = new java.util.HashMap<>();
        for (int i = 0; i < events.size(); i++) {
            byName.put(events.get(i).getAsJsonObject().get("event_name").getAsString(), events.get(i).getAsJsonObject());
        }
        assertEquals("HOME", byName.get("CLICK").get("event_type").getAsString());
        assertEquals("store", byName.get("CLICK").getAsJsonObject("attributes").get("label").getAsString());
        assertEquals("openFeed", byName.get("OPEN_FEED").getAsJsonObject("attributes").get("event_name").getAsString());

        // Sent events are deleted: the next interval uploads only what came after.
        bi.trackEvent("", "STORES", "LOAD", null);
        Thread.sleep(1000);
        batch = flush(clock, api, appId);
        assertNotNull("no second upload arrived", batch);
        assertEquals(1, batch.getAsJsonArray("events").size());
        assertEquals("STORES", batch.getAsJsonArray("events").get(0).getAsJsonObject().get("event_type").getAsString());
    }
}
