/*
 * Keeps process-wide SDK state in a single instance created eagerly. That state is the API server
 * URL, an AdapterConfig built on demand and a UserProfile loaded on demand. init configures
 * BuzzCore and Outbrain once per process, guarded by a static flag. Setting a new server URL
 * replaces the AdapterConfig immediately.
 */
package com.zenvitec.baro;

import android.content.Context;

import com.zenvitec.baro.common.AdapterConfig;
import com.zenvitec.lib.ServerUrl;
import com.zenvitec.baro.ui.BuzzWebActivity;
import com.zenvitec.core.BuzzCore;
import com.zenvitec.core.CoreUtils;
import com.zenvitec.core.util.SdkUtils;
import com.zenvitec.core.util.StringUtils2;

public class BuzzSDKInternal {

    private static String apiServerUrl = "https://ad.adplatform.example/";
    private static BuzzSDKInternal instance;
    private AdapterConfig baroProvider;
    private UserProfile userProfile;
    private static boolean initialized;

    static {
        instance = new BuzzSDKInternal();
    }

    private BuzzSDKInternal() { }

    public static void init(Context context) {
        // Later calls return here, so only the context from the first call reaches BuzzCore.
        if (BuzzSDKInternal.initialized) return;

        BuzzCore.initialize(context, BuzzSDK.moduleName);
        BuzzCore.setAdchoiceIconResId(R.drawable.icn_adchoices);
        BuzzCore.setDefaultActivityClass(BuzzWebActivity.class);
        BuzzCore.setAppName(context.getString(R.string.default_cta));
        SdkUtils.initOutbrain(R.drawable.ob_logo);

        BuzzSDKInternal.initialized = true;
    }

    private void setBaroProvider(AdapterConfig provider) {
        baroProvider = provider;
    }

    /**
     * Set a new API Server URL and replace the provider with a new one.
     *
     * @param newUrl The url to set.
     */
    static void setApiServerUrl(String newUrl) {
        if (StringUtils2.isEmpty(newUrl) || !newUrl.matches("^https://\\S+.adplatform.example/$")) {
            throw new IllegalArgumentException("The provided server URL is invalid");
        }

        BuzzSDKInternal.apiServerUrl = newUrl;
        BuzzSDKInternal.getInstance().setBaroProvider(new AdapterConfig());
    }

    public static String getApiServerUrl() {
        return ServerUrl.of(apiServerUrl);
    }

    public static BuzzSDKInternal getInstance() {
        return instance;
    }

    public AdapterConfig getBaroProvider() {
        // Created on first use if no URL change has set one.
        if (baroProvider == null) baroProvider = new AdapterConfig();
        return baroProvider;
    }

    void setUserProfile(Context context, UserProfile userProfile) {
        // The profile is kept in memory and also written to preferences, so a later process can
        // load it through getUserProfile.
        this.userProfile = userProfile;
        userProfile.saveToPreferences(context);
    }

    public UserProfile getUserProfile() {
        // Loaded from stored preferences on first access when setUserProfile has not been called.
        if (userProfile == null) userProfile = new UserProfile(CoreUtils.getContext());
        return userProfile;
    }
}
