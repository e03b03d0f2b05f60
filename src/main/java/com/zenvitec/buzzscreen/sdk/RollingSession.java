/*
 * Tracks one session: its id, content and ad counts, and the total time spent at each campaign
 * position. create must run first, since it builds the exposure map that pause,
 * setCampaignPosition and toJSON rely on. resume starts a timing interval, and pause or a position
 * change closes it, adding the elapsed milliseconds to the current position's total. toJSON merges
 * those totals with the session fields.
 */
package com.zenvitec.buzzscreen.sdk;

import com.zenvitec.buzzcore.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RollingSession {
    private static final String TAG = "com.zenvitec.buzzscreen.sdk.RollingSession";

    private long createdAt;
    private String sessionId;
    private final String unitId;
    private final String deviceId;
    private int contentCount;
    private int adCount;
    private int campaignPosition;
    private long resumedAtMillis;
    /**
     * Cumulative milliseconds per position under keys exposure_ followed by the position; null
     * until create.
     */
    private Map<String, Long> campaignExposureTimes;

    public RollingSession() {
        // Reads both identifiers from preferences, defaulting to an empty string and 0.
        this(BuzzScreen.getInstance().getPreferenceStore().getString(
                "user_id", ""),
                BuzzScreen.getInstance().getPreferenceStore().getInt(
                        "user_device_id", 0)
        );
    }

    public RollingSession(String unitId, int deviceId) {
        this.unitId = unitId;
        this.deviceId = Integer.toString(deviceId);
    }

    public void create(long createdAt, int contentCount, int adCount) {
        LogHelper.d(TAG, "create");
        // The id joins the device id and the current millis with an underscore, for example 0_
        // followed by the time when no device id is stored.
        this.sessionId = deviceId + "_" + System.currentTimeMillis();
        this.createdAt = createdAt;
        this.contentCount = contentCount;
        this.adCount = adCount;
        this.campaignPosition = 0;
        this.resumedAtMillis = 0L;
        this.campaignExposureTimes = new HashMap<>();
    }

    public void resume() {
        LogHelper.d(TAG, "resume");
        markResumed();
    }

    public void pause() {
        LogHelper.d(TAG, "pause");
        recordCampaignExposure();
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setCampaignPosition(int position) {
        // Closes the interval for the old position and starts a new one before switching, so time
        // is credited to the position that was shown. Example: two seconds at position 0 followed
        // by a switch to 1 adds 2000 to exposure_0.
        recordCampaignExposure();
        markResumed();
        this.campaignPosition = position;
    }

    public int getCampaignPosition() {
        return this.campaignPosition;
    }

    public JSONObject toJSON() {
        try {
            // Starting from the exposure map puts the exposure totals beside the session fields;
            // putOpt skips a null session id, and any failure returns null.
            JSONObject json = new JSONObject(this.campaignExposureTimes);
            json.putOpt("session_id", this.sessionId);
            json.putOpt("unit_id", this.unitId);
            json.putOpt("device_id", this.deviceId);
            json.putOpt("created_at", this.createdAt);
            json.putOpt("content_count", this.contentCount);
            json.putOpt("ad_count", this.adCount);

            return json;
        } catch (Exception e) {
            LogHelper.e(TAG, e);
            return null;
        }
    }

    private void recordCampaignExposure() {
        final String key = "exposure_" + this.campaignPosition;
        // Example: resumed at 1000 ms and paused at 4000 ms adds 3000; a second 2000 ms interval
        // at the same position brings the total to 5000.
        final long exposure = System.currentTimeMillis() - this.resumedAtMillis;
        long cumulativeExposure = this.campaignExposureTimes.containsKey(key) ?
                this.campaignExposureTimes.get(key).longValue() : 0L;
        cumulativeExposure += exposure;
        this.campaignExposureTimes.put(key, Long.valueOf(cumulativeExposure));
        LogHelper.d(TAG, "recordCampaignExposureTime " + this.campaignPosition);
    }

    private void markResumed() {
        this.resumedAtMillis = System.currentTimeMillis();
    }
}
