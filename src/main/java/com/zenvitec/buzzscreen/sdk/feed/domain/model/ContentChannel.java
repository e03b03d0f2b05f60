package com.zenvitec.buzzscreen.sdk.feed.domain.model;

import com.google.gson.annotations.SerializedName;

/**
 * A content channel (publisher) of the feed; following is local state set from the user's choices.
 */
public class ContentChannel {
    @SerializedName("id")
    private final long id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("category")
    private String category;
    private transient boolean following;

    public ContentChannel(long id, String name, String iconUrl, String category) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.category = category;
    }

    public long getId() {
        return id;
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
    public boolean equals(Object o) {
        return o instanceof ContentChannel && ((ContentChannel) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
