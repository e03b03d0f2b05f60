package com.zenvitec.buzzscreen.sdk.feed.data.cache;

import java.util.List;

/**
 * The user's bookmarked campaign ids; add and remove return the whole list after the change.
 */
public interface ConfigCache {
    List<String> getBookmarkIds();

    void setBookmarkIds(List<String> bookmarkIds);

    List<String> addBookmarkId(String id);

    List<String> removeBookmarkId(String id);
}
