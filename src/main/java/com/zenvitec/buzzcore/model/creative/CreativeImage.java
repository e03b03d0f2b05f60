package com.zenvitec.buzzcore.model.creative;

import com.google.gson.annotations.SerializedName;

public class CreativeImage extends Creative {
    @SerializedName("image_url")
    protected String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
