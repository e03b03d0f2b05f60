package com.zenvitec.buzzscreen.sdk.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import javax.inject.Inject;

/**
 * Whether the app may draw over other apps, which the lock screen needs on Android 6 and later.
 */
public class OverlayPermissionHelper {
    private final Context context;

    @Inject
    public OverlayPermissionHelper(Context context) {
        this.context = context;
    }

    public boolean hasOverlayPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public boolean needOverlayPermission() {
        return !hasOverlayPermission();
    }
}
