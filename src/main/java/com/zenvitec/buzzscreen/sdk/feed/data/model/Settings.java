package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Settings the ad server sends with each ads response: the web user agent, the feed's
 * content-to-ad ratio (per mille, at index 1) and the words that filter ads out.
 */
public class Settings {
    /**
     * Sent as user_agent until the server names one.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36";

    @SerializedName("web_user_agent")
    private String webUserAgent;

    @SerializedName("feed_ratio")
    private int[] feedRatio;

    @SerializedName("ad_filtering_words")
    private List<String> adFilteringWords;

    public String getWebUserAgent() {
        return webUserAgent;
    }

    public int[] getFeedRatio() {
        return feedRatio;
    }

    public List<String> getAdFilteringWords() {
        return adFilteringWords;
    }
}
