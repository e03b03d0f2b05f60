package com.zenvitec.buzzcore.model.creative;

import com.google.gson.annotations.SerializedName;

public class CreativeNative extends Creative {
    @SerializedName("title")
    protected String title;

    @SerializedName("description")
    protected String description;

    @SerializedName("icon_url")
    protected String iconUrl;

    @SerializedName("image_url")
    protected String imageUrl;

    @SerializedName("width")
    protected int width;

    @SerializedName("height")
    protected int height;

    @SerializedName("video_id")
    protected String videoId;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getVideoId() {
        return videoId;
    }
}
