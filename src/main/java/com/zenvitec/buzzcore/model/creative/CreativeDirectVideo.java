package com.zenvitec.buzzcore.model.creative;

import com.google.gson.annotations.SerializedName;

/**
 * A video played from its own url (type VIDEO).
 */
public class CreativeDirectVideo extends CreativeVideo {
    @SerializedName("video_url")
    protected String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
