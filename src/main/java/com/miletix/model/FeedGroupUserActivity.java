/*
 * Serves a list of UserFeedItem entries to the hybrid-orientation recycler as orientation type 1.
 * getItems and getFeeds return the same list, which starts out null.
 */
package com.miletix.model;

import com.miletix.control.ItemGroup;

import java.util.ArrayList;
import java.util.List;

public class FeedGroupUserActivity extends GroupForHybridOrientationRecycler implements ItemGroup {
    ArrayList<UserFeedItem> feeds;

    public ArrayList<UserFeedItem> getFeeds() {
        return feeds;
    }

    @Override
    public List<UserFeedItem> getItems() {
        return feeds;
    }

    @Override
    public int getItemOrientationType() {
        return 1;
    }
}
