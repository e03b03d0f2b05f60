package com.zenvitec.buzzscreen.sdk.feed.data.cache;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * Keeps the session key under "session_key", where the params collectors read it, and the time it
 * was received, in seconds, under "session_key_last_request_time".
 */
public class SessionCachePreferenceStore implements SessionCache {
    static final String KEY_LAST_REQUEST_TIME = "session_key_last_request_time";

    private final PreferenceStore preferenceStore;

    @Inject
    public SessionCachePreferenceStore(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public String getSessionKey() {
        return preferenceStore.getString(ParamsKey.SessionKey, "");
    }

    @Override
    public void putSessionKey(String sessionKey) {
        preferenceStore.putString(ParamsKey.SessionKey, sessionKey);
        preferenceStore.putInt(KEY_LAST_REQUEST_TIME, nowInSec());
    }

    @Override
    public void clearSessionKey() {
        preferenceStore.remove(ParamsKey.SessionKey);
        preferenceStore.remove(KEY_LAST_REQUEST_TIME);
    }

    @Override
    public int getLastRequestTimeElapsedInSec() {
        int lastRequestTime = preferenceStore.getInt(KEY_LAST_REQUEST_TIME, 0);
        if (lastRequestTime <= 0 || getSessionKey().isEmpty()) {
            return -1;
        }
        return nowInSec() - lastRequestTime;
    }

    private static int nowInSec() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
