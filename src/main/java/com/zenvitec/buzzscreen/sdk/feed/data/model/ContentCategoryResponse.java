package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.annotations.SerializedName;

public class ContentCategoryResponse {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("translation")
    private String translation;

    @SerializedName("icon_url")
    private String iconUrl;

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
