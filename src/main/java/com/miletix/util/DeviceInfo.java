/*
 * Gathers device identifiers and screen facts from Android system services and app preferences.
 * The device id joins the IMEI, the Android ID, the build serial and the SDK advertising id into
 * one pipe-separated string, rebuilt on every request.
 */
package com.miletix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.miletix.SlideAppHolder;
import com.miletix.logging.Logger;

public class DeviceInfo {
  /**
   * Also names the preferences file that AdIdProvider reads and writes.
   */
  public static final String tag = "e";

  private static String imei;

  private static String buildDeviceId() {
    Context context = SlideAppHolder.getInstance().getContext();
    // Format is "v2|imei|androidId|serial|adId"; a null part appears as the text "null".
    String deviceId =
        "v2|" + getImei() + '|' + android.provider.Settings.Secure.getString(
            context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) + '|'
            + getSerial() + '|' + AdIdProvider.getSdkAdId();
    Logger.debug(tag, "DEVICE_ID: " + deviceId);
    return deviceId;
  }

  public static String getDeviceId() {
    return buildDeviceId();
  }

  @SuppressLint("MissingPermission")
  public static String getImei() {
    if (imei == null) {
      imei = "";
      // Set to empty first so a SecurityException leaves "" cached; if getDeviceId returns null
      // the field is null again and the next call repeats the lookup.
      try {
        TelephonyManager telephonyManager = SystemServices.getTelephonyManager();
        imei = telephonyManager.getDeviceId();
      } catch (SecurityException e) {
        Log.e(tag, "getImei", e);
      }
    }
    return imei;
  }

  /**
   * Returns the cached screen size; in landscape orientation width and height are
   * swapped so that the width is the shorter side.
   *
   * @param context the context to be used to check orientation
   * @return the size of the screen
   */
  public static Point getScreenSize(Context context) {
    Point size = ScreenMetrics.getScreenSize();
    int orientation = context.getResources().getConfiguration().orientation;
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      if (size.x > size.y) {
        // Writes into the Point cached by ScreenMetrics, so the swap persists for every later
        // caller of either method.
        size.set(size.y, size.x);
      }
    }
    return size;
  }

  private static String getSerial() {
    try {
      return android.os.Build.SERIAL;
    } catch (SecurityException e) {
      return "";
    }
  }

  public static boolean isPackageInstalled(Context context, String packageName) {
    try {
      context.getPackageManager().getApplicationInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
    return true;
  }
}
