package com.zenvitec.buzzscreen.sdk.feed.data.cache;

/**
 * The feed's session key and when it was received.
 */
public interface SessionCache {
    String getSessionKey();

    /**
     * Stores the key and stamps the time it was received.
     */
    void putSessionKey(String sessionKey);

    /**
     * Drops the key, so the next request asks the server for a new one.
     */
    void clearSessionKey();

    /**
     * Seconds since the key was received; negative when no key is stored.
     */
    int getLastRequestTimeElapsedInSec();
}
