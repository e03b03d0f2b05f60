package io.eldavik.hover.overlay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks for and asks for the permission to draw over other apps.
 */
public class OverlayPermission {

    private OverlayPermission() {
    }

    public static boolean hasRuntimePermissionToDrawOverlay(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * The system screen where the user grants this app the overlay permission.
     */
    public static Intent createIntentToRequestOverlayPermission(Context context) {
        return new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())
        );
    }
}
