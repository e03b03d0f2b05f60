package io.eldavik.hover.e0;

import android.content.Context;
import android.content.Intent;

import io.eldavik.hover.overlay.OverlayPermission;

/**
 * The settings intent for the overlay permission, started from outside an activity.
 */
public class a {

    private a() {
    }

    public static Intent a(Context context) {
        Intent intent = OverlayPermission.createIntentToRequestOverlayPermission(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
