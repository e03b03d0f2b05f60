package com.zenvitec.buzzscreen.sdk.feed.domain.model;

import com.google.gson.annotations.SerializedName;

/**
 * A content category of the feed: its id is sent as category_id, its translation is the shown name.
 */
public class ContentCategory {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("translation")
    private String translation;

    @SerializedName("icon_url")
    private String iconUrl;

    public ContentCategory(String id, String name, String translation, String iconUrl) {
        this.id = id;
        this.name = name;
        this.translation = translation;
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTranslation() {
        return translation;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
