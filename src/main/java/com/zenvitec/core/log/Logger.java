/*
 * Static debug logger over Android Log. Every level method writes only when
 * CoreUtils.isDebuggable() is true, and it prefixes the message with the calling thread's id. The
 * exception helpers turn the full stack trace into a string and log it at error level, either
 * under a given tag or under the app's package name.
 */
package com.zenvitec.core.log;

import android.util.Log;

import com.zenvitec.core.CoreUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    /**
     * Cached once it has been read, and stays null while the context lookup keeps failing.
     */
    private static String appPackageName;
    public static String withThreadId (String msg) {
        // E.g. thread 12 and "loaded" give "[12] loaded".
        return "[" + Thread.currentThread().getId() + "] " + msg;
    }

    private static String getAppPackageName() {
        if (null == appPackageName) {
            try {
                appPackageName = CoreUtils.getContext().getPackageName();
            } catch (Throwable e) {
                // Returns an empty tag without caching it, so the lookup is tried again on the
                // next call.
                return "";
            }
        }
        return appPackageName;
    }

    public static void warn (String sdkName, String message) {
        if (isEnabled()) {
            Log.w(sdkName, withThreadId(message));
        }
    }

    public static void error (String sdkName, String message) {
        if (isEnabled()) {
            Log.e(sdkName, withThreadId(message));
        }
    }

    public static boolean isEnabled() {
        return CoreUtils.isDebuggable();
    }

    public static void debug (String sdkName, String message) {
        if (isEnabled()) {
            Log.d(sdkName, withThreadId(message));
        }
    }

    public static void info (String sdkName, String message) {
        if (isEnabled()) {
            Log.i(sdkName, withThreadId(message));
        }
    }

    public static void logException(Throwable error) {
        error(getAppPackageName(), stackTraceOf(error));
    }

    public static void logExceptionWithTag (String tag, Throwable error) {
        error(tag, stackTraceOf(error));
    }

    public static String stackTraceOf (Throwable error) {
        if (null == error ) {
            return "Exception: Throwable instance is null";
        } else {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            error.printStackTrace(pw);
            return sw.toString();
        }
    }

    public static void logExceptionWithMessage (String sdkName, String message, Throwable th) {
        // The stack trace is appended straight after the message, with no separator.
        error(sdkName, message + "" + stackTraceOf(th));
    }
}
