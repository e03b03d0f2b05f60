/*
 * Measures how long a lifecycle owner spends resumed and reports that time as a session event.
 * Each resume stamps the current time, and each pause adds the time elapsed since then to a
 * running total. On destroy, the total in milliseconds is put into the attribute map under
 * "duration" and a FEED/SESSION event is tracked.
 */
package com.zenvitec.buzzad.benefit.presentation.bi;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashMap;
import java.util.Map;

public class FeedActivityEventTracker implements LifecycleObserver {
    private final FeedEventTracker feedEventTracker;
    private final Map<String, Object> attributes;

    private long resumedAtMillis = 0;
    private long durationMillis = 0;

    public FeedActivityEventTracker(FeedEventTracker feedEventTracker) {
        this(feedEventTracker, new HashMap<String, Object>());
    }

    public FeedActivityEventTracker(FeedEventTracker feedEventTracker, Map<String, Object> attributes) {
        this.feedEventTracker = feedEventTracker;
        this.attributes = attributes;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroyed() {
        attributes.put("duration", durationMillis);
        feedEventTracker.trackEvent(FeedEventTracker.EventType.FEED, FeedEventTracker.EventName.SESSION, attributes);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPaused() {
        long currentTimeMillis = System.currentTimeMillis();

        // Example: resumed at 1000 and paused at 4000 adds 3000. A later 500 ms resume/pause span
        // brings the total to 3500.
        durationMillis += currentTimeMillis - resumedAtMillis;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResumed() {
        resumedAtMillis = System.currentTimeMillis();
    }

}
