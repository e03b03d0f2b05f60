package com.zenvitec.buzzscreen.sdk.feed.data.cache;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;

import javax.inject.Inject;

/**
 * The user agent goes under "web_user_agent", where the user-agent collector reads it.
 */
public class SettingsCachePreferenceStore implements SettingsCache {
    static final String KEY_WEB_USER_AGENT = "web_user_agent";
    static final String KEY_FEED_RATIO = "feed_ratio";
    /**
     * One ad in every ten items until the server says otherwise.
     */
    static final int DEFAULT_FEED_RATIO = 100;

    private final PreferenceStore preferenceStore;

    @Inject
    public SettingsCachePreferenceStore(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public void putWebUserAgent(String webUserAgent) {
        preferenceStore.putString(KEY_WEB_USER_AGENT, webUserAgent);
    }

    @Override
    public String getWebUserAgent() {
        return preferenceStore.getString(KEY_WEB_USER_AGENT, "");
    }

    @Override
    public void putFeedRatio(int feedRatioByKilo) {
        preferenceStore.putInt(KEY_FEED_RATIO, feedRatioByKilo);
    }

    @Override
    public int getFeedRatio() {
        return preferenceStore.getInt(KEY_FEED_RATIO, DEFAULT_FEED_RATIO);
    }
}
