package com.zenvitec.buzzcore.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

public class AppUtils {
    private static final String TEST_APP_PACKAGE = "com.zenvitec.buzzscreen.test";
    private static final String HONEYSCREEN_PACKAGE = "com.zenvitec.honeyscreen";
    private static final String MILETIX_PACKAGE = "com.miletix";

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : null;
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int labelRes = applicationInfo.labelRes;
        if (labelRes != 0) {
            return context.getString(labelRes);
        }
        return applicationInfo.nonLocalizedLabel != null ? applicationInfo.nonLocalizedLabel.toString() : context.getPackageName();
    }

    /**
     * Name of the process this code runs in; null when it cannot be found.
     */
    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isTestApp(Context context) {
        return TEST_APP_PACKAGE.equals(context.getPackageName());
    }

    public static boolean isHoneyScreen(Context context) {
        return HONEYSCREEN_PACKAGE.equals(context.getPackageName());
    }

    public static boolean isMiletix(Context context) {
        return MILETIX_PACKAGE.equals(context.getPackageName());
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
