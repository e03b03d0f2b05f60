package com.zenvitec.lib;

import android.util.Log;

public final class BuzzLog {
    private static final String TAG = "BuzzLog";

    private BuzzLog() {
    }

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void v(String tag, String msg) {
        if (isEnabled()) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isEnabled()) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, Throwable t) {
        if (isEnabled()) Log.d(tag, "", t);
    }

    public static void d(String tag, String msg, Throwable t) {
        if (isEnabled()) Log.d(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable t) {
        Log.w(tag, t);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
