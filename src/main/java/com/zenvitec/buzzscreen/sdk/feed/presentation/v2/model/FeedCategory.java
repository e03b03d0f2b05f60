package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

/**
 * A content category as the feed shows it: its id, display name and icon.
 */
public class FeedCategory {
    private final String id;
    private final String name;
    private final String iconUrl;

    public FeedCategory(String id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
