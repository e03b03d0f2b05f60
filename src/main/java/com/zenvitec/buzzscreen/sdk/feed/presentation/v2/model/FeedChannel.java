/*
 * Holds one content channel for the feed screen: an immutable id plus a name, icon URL, category
 * and follow state that callers fill in through setters after construction. Identity rests on the
 * id alone, so two instances built from the same channel compare equal whatever their other fields
 * hold.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

import com.zenvitec.buzzcore.utils.LongCompat;

public class FeedChannel {
    private final long channelId;
    private String name;
    private String iconUrl;
    private String category;
    /**
     * Starts false in both constructors, and only setFollowing changes it.
     */
    private boolean following;

    public FeedChannel(long channelId) {
        this.channelId = channelId;
    }

    public FeedChannel(long channelId, String name, String iconUrl, String category) {
        this.channelId = channelId;
        this.name = name;
        this.iconUrl = iconUrl;
        this.category = category;
    }

    public long getId() {
        return channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    @Override
    public boolean equals(Object object) {
        // Ids of zero or below count as unset, so such an instance equals only itself and two
        // unsaved channels never collapse into one entry in a set or map.
        return this == object || object instanceof FeedChannel && channelId > 0 && channelId == ((FeedChannel) object).channelId;
    }

    @Override
    public int hashCode() {
        return LongCompat.hashCode(channelId);
    }
}
