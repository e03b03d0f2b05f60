package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import androidx.core.util.Pair;

import com.zenvitec.buzzcore.data.RequestCallback;

import java.util.List;

/**
 * The user's feed config: bookmarked campaign ids and followed channels. Bookmark calls answer
 * with the whole list after the change.
 */
public interface ConfigDataSource {
    void getBookmarkIds(RequestCallback<List<String>> callback);

    void setBookmarkIds(List<String> bookmarkIds, RequestCallback<List<String>> callback);

    void addBookmarkId(String id, RequestCallback<List<String>> callback);

    void removeBookmarkId(String id, RequestCallback<List<String>> callback);

    void setChannelConfig(List<String> channelIds, List<String> subChannelIds, RequestCallback<Pair<List<String>, List<String>>> callback);
}
