package com.zenvitec.buzzscreen.sdk.feed.domain.repository;

import com.zenvitec.buzzcore.data.RequestCallback;

public interface SessionRepository {
    void getSessionKey(RequestCallback<String> callback);
}
