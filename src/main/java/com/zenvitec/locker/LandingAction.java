package com.zenvitec.locker;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Times a landing from the lock screen: start when the user leaves for the campaign's page, stop
 * when the user comes back. A return sooner than the early-return threshold is reported to the
 * listener with the campaign and the time spent.
 */
public class LandingAction {
    public interface LandingActionListener {
        void onEarlyReturned(Map<String, Object> eventData);
    }

    private final LandingActionListener listener;
    private long earlyReturnThreshold = TimeUnit.MINUTES.toMillis(10);
    private com.zenvitec.buzzcore.model.BaseCampaign campaign;
    private long startedAt = -1;

    public LandingAction(LandingActionListener listener) {
        this.listener = listener;
    }

    public void reset(com.zenvitec.buzzcore.model.BaseCampaign campaign) {
        this.campaign = campaign;
        this.startedAt = -1;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startedAt < 0) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
        if (duration < earlyReturnThreshold && listener != null) {
            Map<String, Object> eventData = new HashMap<>();
            if (campaign != null) {
                eventData.put("campaign_id", campaign.getId());
            }
            eventData.put("duration", duration);
            eventData.put("threshold", earlyReturnThreshold);
            listener.onEarlyReturned(eventData);
        }
    }

    public void updateEarlyReturnThreshold(long threshold) {
        this.earlyReturnThreshold = threshold;
    }
}
