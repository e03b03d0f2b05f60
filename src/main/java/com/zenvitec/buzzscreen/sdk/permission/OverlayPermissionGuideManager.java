package com.zenvitec.buzzscreen.sdk.permission;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.domain.GetConfigsUseCase;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.LockerEventTracker;

import java.util.Collections;

/**
 * The overlay-permission guide dialog on the lock screen. "Settings" opens the permission
 * settings; the other button hands over to the caller's listener (a forced guide closes the lock
 * screen there).
 */
public class OverlayPermissionGuideManager {
    private final GetConfigsUseCase getConfigsUseCase;
    private final ConfigPreferenceStore configPreferenceStore;
    private final OverlayPermissionSettingsMonitor settingsMonitor;
    private final OverlayPermissionHelper overlayPermissionHelper;

    public OverlayPermissionGuideManager(GetConfigsUseCase getConfigsUseCase, ConfigPreferenceStore configPreferenceStore,
                                         OverlayPermissionSettingsMonitor settingsMonitor, OverlayPermissionHelper overlayPermissionHelper) {
        this.getConfigsUseCase = getConfigsUseCase;
        this.configPreferenceStore = configPreferenceStore;
        this.settingsMonitor = settingsMonitor;
        this.overlayPermissionHelper = overlayPermissionHelper;
    }

    public void showDrawOverlayPermissionGuideIfNeeded(final Activity activity, final boolean forced, boolean cancelable,
                                                        DialogInterface.OnClickListener listener) {
        if (!overlayPermissionHelper.needOverlayPermission() || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.buzzscreen_overlay_permission_guide_text, AppUtils.getApplicationName(activity)))
                .setCancelable(cancelable)
                .setPositiveButton(R.string.buzzscreen_overlay_permission_settings_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingsMonitor.openOverlayPermissionSettings(activity, 0);
                        LockerEventTracker.trackEvent(EventType.OVERLAY_PERMISSION_GUIDE, "ok_clicked_in_lockscreen",
                                Collections.singletonMap("forced", forced));
                    }
                })
                .setNegativeButton(R.string.buzzscreen_cancel_button, listener)
                .show();
        LockerEventTracker.trackEvent(EventType.OVERLAY_PERMISSION_GUIDE, "shown_in_lockscreen",
                Collections.singletonMap("forced", forced));
    }
}
