package com.zenvitec.buzzscreen.sdk.tracker;

import com.zenvitec.buzzscreen.sdk.Analytics;

import org.json.JSONObject;

import java.util.Map;

/** Lock-screen feed events, sent through Analytics; attributes go as the event's properties. */
public final class FeedEventTracker {
    private FeedEventTracker() {
    }

    public static void trackEvent(String eventType, String eventName) {
        Analytics.trackEvent(eventType, eventName);
    }

    public static void trackEvent(String eventType, String eventName, Map<String, ?> attributes) {
        Analytics.trackEvent(eventType, eventName, attributes == null ? null : new JSONObject(attributes));
    }
}
