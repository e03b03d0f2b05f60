package com.zenvitec.core.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import com.zenvitec.core.log.Logger;

/**
 * Opening landing pages from ad views.
 */
public class ClickHelper {
    private static final String TAG = "ClickHelper";

    /**
     * Opens url in a browser; false when it is empty or nothing can open it.
     */
    public static boolean openUrl(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        return startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Starts the intent (as a new task when context is no activity); false when no activity
     * handles it.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.debug(TAG, "no activity for " + intent);
            return false;
        }
    }

    /**
     * True when context belongs to an activity that is finishing or gone.
     */
    public static boolean isActivityFinished(Context context) {
        Activity activity = findActivity(context);
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
