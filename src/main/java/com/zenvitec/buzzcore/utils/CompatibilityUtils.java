/*
 * Decides whether video ads can play by checking, in order, the API level, security-provider
 * support and whether the Exoplayer version matches the required one on its major and minor parts.
 * isVideoAvailable passes an API level and a fixed version pair to isVideoSupported, which logs a
 * warning and returns false at the first failing check.
 */
package com.zenvitec.buzzcore.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;

public class CompatibilityUtils {
    private static boolean isSecurityProviderSupported() {
        // From Lollipop on this is true without asking BuzzScreen; below it, the result depends on
        // BuzzScreen's own report.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                || BuzzScreen.getInstance().isSecurityProviderUpToDate();
    }

    /**
     * Compares the major and minor parts of the two Exoplayer versions.
     * @return flag whether video feature is supported
     */
    @SuppressLint("AndroidLogIssue")
    static boolean isVideoSupported(int apiVersion, String exoplayerSdkVersion, String compatibilityExoplayerVersion) {
        // apiVersion comes from the caller, but isSecurityProviderSupported reads the real device
        // level, so passing a test value does not change that second check.
        if (apiVersion < Build.VERSION_CODES.KITKAT) {
            Log.w("CompatibilityUtils", "Cannot support video ad: Android version is too low (KITKAT or higher required)");
            return false;
        }

        if (!isSecurityProviderSupported()) {
            Log.w("CompatibilityUtils", "Cannot support video ad: It doesn't support Tls12");
            return false;
        }

        String[] actualVersions = exoplayerSdkVersion.split("\\.");
        String[] requiredVersions = compatibilityExoplayerVersion.split("\\.");
        // A version with no dot, such as "2", splits into one part and is rejected here before the
        // loop indexes it.
        if (actualVersions.length < 2 || requiredVersions.length < 2) {
            Log.w("CompatibilityUtils", "Cannot support video ad: Exoplayer version isn't compatible.");
            return false;
        }

        // Only major and minor are compared, as strings: "2.11.8" against "2.11.0" passes,
        // "2.12.0" fails, and "2.011" differs from "2.11".
        for (int i=0; i < 2; i++) {
            if (!actualVersions[i].equals(requiredVersions[i])) {
                Log.w("CompatibilityUtils", "Cannot support video ad: Exoplayer version isn't compatible.");
                return false;
            }
        }
        return true;
    }

    public static boolean isVideoAvailable() {
        return isVideoAvailable(Build.VERSION.SDK_INT);
    }

    @SuppressLint("AndroidLogIssue")
    public static boolean isVideoAvailable(int apiVersion) {
        // Both arguments are the same literal, so the version check always passes here and only
        // the API-level and security-provider checks can fail.
        return isVideoSupported(apiVersion, "2.11.8", "2.11.8");
    }
}
