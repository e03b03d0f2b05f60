/*
 * Supplies the user agent under the UserAgent key from the PreferenceStore entry web_user_agent.
 * When that entry is missing or empty, it falls back to Settings.USER_AGENT.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.collector;

import android.text.TextUtils;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;
import com.zenvitec.buzzscreen.sdk.feed.data.model.Settings;

@Key(ParamsKey.UserAgent)
public class UserAgentCollector implements Collector {

    private final PreferenceStore preferenceStore;

    public UserAgentCollector(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public String collect() {
        return loadUserAgent();
    }

    private String loadUserAgent() {
        String userAgent = preferenceStore.getString("web_user_agent", "");
        // TextUtils.isEmpty is true for null as well as for a zero-length string, so either case
        // takes the Settings.USER_AGENT fallback.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = Settings.USER_AGENT;
        }
        return userAgent;
    }
}
