package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache;

import javax.inject.Inject;

/**
 * Local session source over the session cache; every callback fires before the method returns.
 */
public class SessionDataSourceCache implements SessionDataSource {
    private final SessionCache cache;

    @Inject
    public SessionDataSourceCache(SessionCache cache) {
        this.cache = cache;
    }

    @Override
    public void putSessionKey(String sessionKey, RequestCallback callback) {
        cache.putSessionKey(sessionKey);
        callback.onSuccess(sessionKey);
    }

    @Override
    public void getSessionKey(RequestCallback<String> callback) {
        String sessionKey = cache.getSessionKey();
        if (sessionKey == null || sessionKey.isEmpty()) {
            callback.onFailure(new EmptyResponseException());
        } else {
            callback.onSuccess(sessionKey);
        }
    }

    /**
     * Fails when no key is stored, so the repository asks the server.
     */
    @Override
    public void getLastRequestTimeElapsedInSec(RequestCallback<Integer> callback) {
        int elapsed = cache.getLastRequestTimeElapsedInSec();
        if (elapsed < 0) {
            callback.onFailure(new EmptyResponseException());
        } else {
            callback.onSuccess(elapsed);
        }
    }
}
