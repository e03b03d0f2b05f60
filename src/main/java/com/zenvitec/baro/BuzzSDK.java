package com.zenvitec.baro;

import android.app.Application;
import android.content.Context;

import com.zenvitec.core.util.SdkUtils;

/**
 * Public entry points of the SDK; each call delegates to BuzzSDKInternal or SdkUtils.
 */
public class BuzzSDK {
    public static final int SDK_VERSION;
    public static final String moduleName = "Optimizer";

    static {
        // Strips lowercase letters and any suffix from the first hyphen, then packs
        // major.minor.patch into one int: 3.2.4 gives 3*10000 + 2*100 + 4 = 30204. Minor and patch
        // must stay below 100 or they overlap.
        String[] parts = "3.2.4".replaceAll("([a-z]|\\-.*)", "").split("\\.");
        SDK_VERSION = Integer.parseInt(parts[0]) * 10000
                + Integer.parseInt(parts[1])*100
                + Integer.parseInt(parts[2]);
    }

    /**
     * Define a new HTTP endpoint for API requests
     *
     * After calling this function, API requests go to the new endpoint.
     * @param serverUrl the new endpoint
     */
    public static void setApiServerUrl(String serverUrl) {
        BuzzSDKInternal.setApiServerUrl(serverUrl);
    }

    /**
     * Initializes AppMetrica SDK.
     * @param application the Application
     */
    public static void initializeAppMetrica(Application application, String apiKey) {
        SdkUtils.initYandex(application, apiKey);
    }

    /**
     * Grant user consent.
     * @param context an Activity or an Application
     */
    public static void grantConsent(Context context) {
        SdkUtils.initSdks(context);
    }

    /**
     * Revoke user consent.
     */
    public static void revokeConsent() {
        SdkUtils.destroySdks();
    }

    /**
     * Set user profile and store it in the preferences.
     * @param context an Activity or an Application
     */
    public static void setUserProfile(Context context, UserProfile profile) {
        // Replaces the in-memory profile and persists it. A null profile fails when it is saved.
        BuzzSDKInternal.getInstance().setUserProfile(context, profile);
    }
}
