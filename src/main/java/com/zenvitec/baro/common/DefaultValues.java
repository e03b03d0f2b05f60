package com.zenvitec.baro.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Settings the ad server sends with the ads, and the SDK's own defaults.
 */
public class DefaultValues {
    public static final String USER_AGENT = System.getProperty("http.agent", "Mozilla/5.0 (Linux; Android)");

    /**
     * Ads whose texts contain one of these words are skipped.
     */
    @SerializedName("filteringWords")
    List<String> filteringWords;

    public List<String> getFilteringWords() {
        return filteringWords;
    }
}
