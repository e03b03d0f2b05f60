package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.data.RequestCallback;

/**
 * The feed's session key: the remote source asks the server for one, the local one keeps it.
 */
public interface SessionDataSource {
    void putSessionKey(String sessionKey, RequestCallback callback);

    void getSessionKey(RequestCallback<String> callback);

    void getLastRequestTimeElapsedInSec(RequestCallback<Integer> callback);
}
