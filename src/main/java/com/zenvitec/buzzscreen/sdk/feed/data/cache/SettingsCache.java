package com.zenvitec.buzzscreen.sdk.feed.data.cache;

/**
 * Settings the ad server sends: the web view's user agent and the feed's ad ratio.
 */
public interface SettingsCache {
    void putWebUserAgent(String webUserAgent);

    String getWebUserAgent();

    /**
     * Ads per thousand feed items.
     */
    void putFeedRatio(int feedRatioByKilo);

    int getFeedRatio();
}
