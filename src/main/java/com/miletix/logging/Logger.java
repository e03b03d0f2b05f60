/*
 * Writes tagged messages to the Android log at debug, info, verbose, warning and error levels, but
 * only while the app holder reports a debuggable build; otherwise every call does nothing. Each
 * message is prefixed with the calling thread's id, and a throwable is first turned into its full
 * printed stack trace.
 */
package com.miletix.logging;

import android.content.Context;
import android.util.Log;

import com.miletix.SlideAppHolder;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

  private static String packageName;

  public static void debug(String tag, String msg) {
    if (isEnabled()) {
      Log.d(tag, formatMessage(msg));
    }
  }

  /**
   * Checked on every call rather than stored, so logging follows whatever the app holder reports
   * at that moment.
   */
  public static boolean isEnabled() {
    return SlideAppHolder.getInstance().isDebuggable();
  }

  public static void logError(String tag, String msg) {
    if (isEnabled()) {
      Log.e(tag, formatMessage(msg));
    }
  }

  public static void logErrorWithMessage(String tag, String msg, Throwable e) {
    logError(tag, msg + '\n' + stackTraceToString(e));
  }

  public static void info(String tag, String msg) {
    if (isEnabled()) {
      Log.i(tag, formatMessage(msg));
    }
  }

  public static void verbose(String tag, String msg) {
    if (isEnabled()) {
      Log.v(tag, formatMessage(msg));
    }
  }

  public static void warn(String tag, String msg) {
    if (isEnabled()) {
      Log.w(tag, formatMessage(msg));
    }
  }

  public static void logThrowable(String tag, Throwable throwable) {
    logError(tag, stackTraceToString(throwable));
  }

  public static void logException(Throwable throwable) {
    logError(getPackageName(), stackTraceToString(throwable));
  }

  /**
   * Example: "saved" logged from the thread with id 12 becomes "[12] saved".
   */
  public static String formatMessage(String msg) {
    return "[" + Thread.currentThread().getId() + "] " + msg;
  }

  /**
   * A failed lookup returns an empty tag without caching it, so the next call tries again.
   */
  private static String getPackageName() {
    if (packageName == null) {
      try {
        Context context = SlideAppHolder.getInstance().getContext();
        packageName = context.getPackageName();
      } catch (Throwable e) {
        return "";
      }
    }
    return packageName;
  }

  /**
   * A null throwable gives a fixed message instead of throwing, so callers can pass whatever they
   * caught.
   */
  public static String stackTraceToString(Throwable throwable) {
    String result = null;
    if (throwable == null) {
      result = "Exception: Throwable instance is null";
    } else {
      StringWriter errors = new StringWriter();
      throwable.printStackTrace(new PrintWriter(errors));
      result = errors.toString();
    }

    return result;
  }
}
