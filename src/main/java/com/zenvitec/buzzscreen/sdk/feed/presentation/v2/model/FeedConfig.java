package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's feed settings a presenter keeps in memory: the ids of the bookmarked articles.
 */
public class FeedConfig {
    private final List<Long> bookmarkList = new ArrayList<>();

    public List<Long> getBookmarkList() {
        return bookmarkList;
    }

    public void setBookmarkList(List<Long> bookmarkIds) {
        bookmarkList.clear();
        bookmarkList.addAll(bookmarkIds);
    }

    public void addBookmarkId(Long bookmarkId) {
        if (!bookmarkList.contains(bookmarkId)) {
            bookmarkList.add(bookmarkId);
        }
    }

    public void removeBookmarkId(Long bookmarkId) {
        bookmarkList.remove(bookmarkId);
    }
}
