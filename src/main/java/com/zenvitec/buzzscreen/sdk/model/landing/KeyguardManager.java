package com.zenvitec.buzzscreen.sdk.model.landing;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;

/**
 * From Oreo on, FLAG_DISMISS_KEYGUARD no longer takes the keyguard away when the locker leaves for
 * a landing page, so the activity asks the system to dismiss it.
 */
public class KeyguardManager {
    private final WeakReference<Activity> activityRef;

    public KeyguardManager(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void tryDismissKeyguardForOreo() {
        Activity activity = activityRef.get();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        android.app.KeyguardManager keyguardManager = (android.app.KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            keyguardManager.requestDismissKeyguard(activity, null);
        }
    }
}
