/*
 * Keeps one allocation JSON object in preferences together with the time in seconds when it was
 * saved. load returns the object only within an hour of that save, and clear removes both entries.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.lib.BuzzLog;

import org.json.JSONException;
import org.json.JSONObject;

class AllocCache {
    final static String TAG = "com.zenvitec.locker.a";

    static void clear() {
        PreferenceHelper.remove("alloc_cache_data");
        PreferenceHelper.remove("alloc_cache_time");
    }

    static void save(JSONObject allocData) {
        PreferenceHelper.putString("alloc_cache_data", allocData.toString());
        PreferenceHelper.putInt("alloc_cache_time", TimeUtils.getCurrentTimestamp());
    }

    static JSONObject load() {
        int ttl = 1 * 60 * 60; // 1 hour
        int timestamp = PreferenceHelper.getInt("alloc_cache_time", 0);

        // A missing time reads as 0, so it counts as expired. If the data was saved at 1000, a
        // load at 4600 still returns it and a load at 4601 returns null.
        if (TimeUtils.getCurrentTimestamp() > timestamp + ttl) {
            BuzzLog.d(TAG, "[GET] expired");
            return null;
        }

        String allocDataStr = PreferenceHelper.getString("alloc_cache_data", null);
        if (allocDataStr == null || "".equals(allocDataStr)) {
            return null;
        }

        JSONObject allocData = null;
        try {
            allocData = new JSONObject(allocDataStr);
            BuzzLog.d(TAG, "[GET] success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return allocData;
    }
}
