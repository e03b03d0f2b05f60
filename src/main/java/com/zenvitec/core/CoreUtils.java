/*
 * Keeps one application Context and a main-thread Handler for static helpers: resource and
 * drawable lookup, a cached check of the debuggable flag, and a long, centered toast that is
 * posted to the main thread so it can be requested from any thread.
 */
package com.zenvitec.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Static holder for the application Context and a main-thread Handler; init() must run before
 * getResources(), getDrawable() or showToast(), which dereference these fields without checks.
 */
public final class CoreUtils {
    private static Context context;
    /**
     * Boxed so that null means not yet computed; it is filled only once a Context is available.
     */
    private static Boolean debuggable;
    private static Handler mainHandler;

    public static void init(Context context) {
        if (context != null) {
            // The application Context is stored, not the caller's, so a short-lived Context such
            // as an Activity is not held by this static field.
            CoreUtils.context = context.getApplicationContext();
            mainHandler = new Handler(Looper.getMainLooper());
            return;
        }
        throw new IllegalArgumentException("context shouln't be null");
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static boolean isDebuggable() {
        Boolean cached = debuggable;
        if (cached != null) {
            return cached.booleanValue();
        }
        try {
            // Before init() the answer is false and is not cached, so a call after init() still
            // reads the real flag.
            if (context == null) {
                return false;
            }
            // Masks the app's flags with FLAG_DEBUGGABLE; any nonzero result means a debuggable
            // build, and that answer is cached for later calls.
            Boolean result = Boolean.valueOf((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            debuggable = result;
            return result.booleanValue();
        } catch (Exception unused) {
            return false;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Drawable getDrawable(int resId) {
        // Uses the single-argument Resources.getDrawable, which resolves the drawable without a
        // theme.
        return getResources().getDrawable(resId);
    }

    public static void showToast(final CharSequence text) {
        // Null or empty text posts nothing; otherwise the Toast is built inside the posted
        // Runnable, so it is created on the main looper whatever thread calls this.
        if (text != null && text.length() > 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(CoreUtils.context, text, Toast.LENGTH_LONG);
                    // The toast appears in the middle of the screen.
                    toast.setGravity(Gravity.CENTER, toast.getXOffset(), toast.getYOffset());
                    toast.show();
                }
            });
        }
    }
}
