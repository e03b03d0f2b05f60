package com.zenvitec.buzzscreen.sdk.permission;

import android.app.Activity;

import com.zenvitec.lib.buzzsettingsmonitor.OverlaySettingsMonitor;
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitorManager;

import io.eldavik.hover.overlay.OverlayPermission;

/** Opens the overlay-permission settings and brings the activity back once it is granted. */
public class OverlayPermissionSettingsMonitor {
    private final SettingsMonitorManager settingsMonitorManager;

    public OverlayPermissionSettingsMonitor(SettingsMonitorManager settingsMonitorManager) {
        this.settingsMonitorManager = settingsMonitorManager;
    }

    public void openOverlayPermissionSettings(Activity activity, int requestCode) {
        settingsMonitorManager.openSettingsActivity(new OverlaySettingsMonitor(activity, activity.getClass(), requestCode),
                activity, OverlayPermission.createIntentToRequestOverlayPermission(activity));
    }
}
