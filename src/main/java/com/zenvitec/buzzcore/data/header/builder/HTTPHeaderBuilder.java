/*
 * Collects default HTTP header values into one map through chained calls, each call adding the
 * header its method sets, and build returns that map. Values are read when each method is called,
 * not at build, and calling a method again overwrites that header.
 */
package com.zenvitec.buzzcore.data.header.builder;

import android.content.Context;

import com.zenvitec.buzzcore.utils.UserAgentHelper;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.dagger.base.qualifier.SdkName;
import com.zenvitec.lib.BuzzLog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

/*
 * Builder to set HTTP DefaultHeader.
 *
 * HTTP DefaultHeader:
 *  - Buzz-App-ID
 *  - Buzz-SDK-Agent
 *  - User-Agent
 *  - Accept-Language
 *  - Time-Zone
 *
 */

public class HTTPHeaderBuilder {
    private final String mSdkName;
    /**
     * build returns this map directly, so the caller and any later chained calls share the same
     * map.
     */
    private final Map<String, String> mDefaultHeader;

    @Inject
    public HTTPHeaderBuilder(Context context, @SdkName String sdkName) {
        mSdkName = sdkName;
        mDefaultHeader = new HashMap<>();
    }

    private String getAppKey() {
        try {
            return BuzzScreen.getInstance().getAppKey();
        } catch (RuntimeException e) {
            BuzzLog.w("HTTPHeaderBuilder", e);
            return null;
        }
    }

    private String getSdkAgent() {
        // Appends a fixed version string to the injected SDK name.
        return mSdkName + "/3.22.0-rc.6 (5206)";
    }

    private String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    private String getUserAgent() {
        return UserAgentHelper.getUserAgent();
    }

    public Map<String, String> build() {
        return mDefaultHeader;
    }

    public HTTPHeaderBuilder buzzAppId() {
        mDefaultHeader.put("Buzz-App-ID", getAppKey());
        return this;
    }

    public HTTPHeaderBuilder buzzUserAgent() {
        mDefaultHeader.put("Buzz-SDK-Agent", getSdkAgent());
        return this;
    }

    public HTTPHeaderBuilder language() {
        mDefaultHeader.put("Accept-Language", getLanguage());
        return this;
    }

    public HTTPHeaderBuilder timezone() {
        mDefaultHeader.put("Time-Zone", getTimeZoneId());
        return this;
    }

    public HTTPHeaderBuilder userAgent() {
        mDefaultHeader.put("User-Agent", getUserAgent());
        return this;
    }
}
