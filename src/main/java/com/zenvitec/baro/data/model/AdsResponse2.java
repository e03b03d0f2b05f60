/*
 * Gson-mapped ads payload, read from the JSON keys ads and settings and exposed through plain
 * getters; Gson leaves either field null when its key is absent.
 */
package com.zenvitec.baro.data.model;

import com.zenvitec.baro.common.DefaultValues;
import com.zenvitec.core.model.object.BuzzAd;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdsResponse2 {
    @SerializedName("ads")
    ArrayList<BuzzAd> ads;

    @SerializedName("settings")
    DefaultValues settings;

    public ArrayList<BuzzAd> getAds() {
        return ads;
    }

    public DefaultValues getSettings() {
        return settings;
    }
}
