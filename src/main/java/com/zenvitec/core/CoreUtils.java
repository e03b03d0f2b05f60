package com.zenvitec.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Static holder for the application Context and a main-thread Handler; init() must run before
 * getResources(), getDrawable2() or showToast(), which dereference these fields without checks.
 */
public final class CoreUtils {
    private static Context context;
    private static Boolean debuggable;
    private static Handler mainHandler;

    public static void init(Context context2) {
        if (context2 != null) {
            // Keeping the application Context rather than the caller's avoids holding an Activity
            // alive through a static field.
            context = context2.getApplicationContext();
            mainHandler = new Handler(Looper.getMainLooper());
            return;
        }
        throw new IllegalArgumentException("context shouln't be null");
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static boolean isDebuggable() {
        // The debuggable flag is computed once and cached; false results from a missing context
        // are not cached, so a later call after init() can still return true.
        Boolean bool = debuggable;
        if (bool != null) {
            return bool.booleanValue();
        }
        try {
            if (context == null) {
                return false;
            }
            // flag 2 is ApplicationInfo.FLAG_DEBUGGABLE
            Boolean valueOf = Boolean.valueOf((context.getApplicationInfo().flags & 2) != 0);
            debuggable = valueOf;
            return valueOf.booleanValue();
        } catch (Exception unused) {
            return false;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Drawable getDrawable2(int i) {
        return getResources().getDrawable(i);
    }

    public static void showToast(final CharSequence charSequence) {
        if (charSequence != null && charSequence.length() > 0) {
            // Posting to the main looper lets callers show a toast from any thread; null or empty
            // text is dropped silently.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast makeText = Toast.makeText(CoreUtils.context, charSequence, 1);
                    // Gravity 17 is CENTER, so the toast appears in the middle of the screen.
                    makeText.setGravity(17, makeText.getXOffset(), makeText.getYOffset());
                    makeText.show();
                }
            });
        }
    }
}
