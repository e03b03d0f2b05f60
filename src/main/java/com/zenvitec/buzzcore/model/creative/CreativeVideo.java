package com.zenvitec.buzzcore.model.creative;

import com.google.gson.annotations.SerializedName;

public abstract class CreativeVideo extends Creative {
    public enum LayoutType {LANDSCAPE, VERTICAL}

    @SerializedName("title")
    protected String title;

    @SerializedName("description")
    protected String description;

    @SerializedName("icon_url")
    protected String iconUrl;

    @SerializedName("thumbnail_url")
    protected String thumbnailUrl;

    @SerializedName("short_action_description")
    protected String shortActionDescription;

    @SerializedName("layout_type")
    protected String layoutType;

    /** How the video starts on the lock screen: a BuzzLocker.AutoplayType name (ENABLED, ON_WIFI, DISABLED). */
    @SerializedName("autoplay")
    protected String autoplay;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getShortActionDescription() {
        return shortActionDescription;
    }

    /**
     * LANDSCAPE unless the creative says VERTICAL.
     */
    public LayoutType getLayoutType() {
        return "VERTICAL".equalsIgnoreCase(layoutType) ? LayoutType.VERTICAL : LayoutType.LANDSCAPE;
    }

    public String getAutoplay() {
        return autoplay;
    }
}
