/*
 * Reads one value from the application's manifest meta-data as a string. A missing key comes back
 * as the text "null", which StringUtils2.isEmpty treats as empty, and an unresolvable package name
 * returns null.
 */
package com.zenvitec.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenvitec.core.CoreUtils;

public class ManifestMetaDataUtils {

    public static String getMetaData(String key) {
        try {
            Context context = CoreUtils.getContext();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return String.valueOf(applicationInfo.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

}
