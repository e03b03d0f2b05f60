package com.zenvitec.buzzscreen.sdk.feed.domain.repository;

import com.zenvitec.buzzcore.data.RequestCallback;

import java.util.List;

public interface ConfigRepository {
    void setChannelConfig(List<String> channelIds, List<String> subChannelIds, RequestCallback callback);

    void addBookmark(long bookmarkId, RequestCallback<Long> callback);

    void removeBookmark(long bookmarkId, RequestCallback<Long> callback);

    void getBookmarkIds(RequestCallback<List<String>> callback);
}
