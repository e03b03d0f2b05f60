package io.eldavik.hover.overlay;

import android.content.Context;
import android.content.Intent;

/**
 * The settings intent for the overlay permission, started from outside an activity.
 */
public class OverlaySettingsIntent {

    private OverlaySettingsIntent() {
    }

    public static Intent createInNewTask(Context context) {
        Intent intent = OverlayPermission.createIntentToRequestOverlayPermission(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
