/*
 * Tracks one feed viewing session for reporting. resume starts a session by stamping createdAt and
 * building sessionId from the device id and that time, and pause stores the milliseconds elapsed
 * since then in duration. toJSON and toMap expose the same five keys. Until the first resume,
 * sessionId is null and createdAt is 0.
 */
package com.zenvitec.buzzscreen.sdk;

import com.zenvitec.lib.BuzzLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedSession {
    private static final String TAG = FeedSession.class.getName();

    private final String deviceId;
    private final String unitId;
    private String sessionId;
    private long duration;
    private long createdAt;

    /**
     * Takes the unit id from the BuzzScreen app key and the device id from the stored
     * "user_device_id", defaulting to 0.
     */
    public FeedSession() {
        this(BuzzScreen.getInstance().getAppKey(), BuzzScreen.getInstance().getPreferenceStore().getInt("user_device_id", 0));
    }

    public FeedSession(String unitId, int deviceId) {
        this.unitId = unitId;
        this.deviceId = Integer.toString(deviceId);
    }

    /**
     * A pause with no prior resume has createdAt 0, so duration becomes the current epoch
     * milliseconds.
     */
    private void updateDuration() {
        this.duration = System.currentTimeMillis() - this.createdAt;
    }

    private void startSession() {
        this.createdAt = System.currentTimeMillis();
        // For example, device 42 resumed at time 5000 gives "42_5000". Two resumes in the same
        // millisecond give the same id.
        this.sessionId = deviceId + "_" + this.createdAt;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void pause() {
        BuzzLog.d(TAG, "pause");
        updateDuration();
    }

    public void resume() {
        BuzzLog.d(TAG, "resume");
        startSession();
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            // On Android, org.json's put with a null value removes the key, so before any resume
            // session_id is absent here but present as null in toMap.
            jsonObject.put("session_id", sessionId);
            jsonObject.put("unit_id", unitId);
            jsonObject.put("device_id", deviceId);
            jsonObject.put("createdAt", createdAt);
            jsonObject.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("session_id", sessionId);
        map.put("unit_id", unitId);
        map.put("device_id", deviceId);
        map.put("createdAt", createdAt);
        map.put("duration", duration);
        return map;
    }
}
