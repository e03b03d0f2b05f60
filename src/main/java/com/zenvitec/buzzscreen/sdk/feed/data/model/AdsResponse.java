package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdsResponse {
    @SerializedName("ads")
    private List<Ad> ads;

    @SerializedName("settings")
    private Settings settings;

    public List<Ad> getAds() {
        return ads;
    }

    public Settings getSettings() {
        return settings;
    }
}
