package com.zenvitec.buzzscreen.sdk.security;

import android.app.Activity;

/** Brings the given activity back once the user has granted the overlay permission in settings. */
public class OverlaySettingsMonitor {
    private OverlaySettingsMonitor() {
    }

    public static void startOverlaySettingsMonitor(Activity activity) {
        new com.zenvitec.lib.buzzsettingsmonitor.OverlaySettingsMonitor(activity, activity.getClass(), 0).run();
    }
}
