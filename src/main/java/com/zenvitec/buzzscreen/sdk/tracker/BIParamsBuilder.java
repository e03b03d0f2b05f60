package com.zenvitec.buzzscreen.sdk.tracker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenvitec.bi.data.repository.event.remote.ParamsBuilder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The device and app values sent with every BI events upload of the lock-screen SDK.
 */
public class BIParamsBuilder extends ParamsBuilder {
    private final Context context;

    public BIParamsBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Map<String, Object> build() {
        Map<String, Object> params = new HashMap<>();
        params.put("os_version", Build.VERSION.SDK_INT);
        params.put("device_name", Build.MODEL);
        params.put("locale", Locale.getDefault().toString());
        params.put("timezone", TimeZone.getDefault().getID());
        try {
            params.put("app_version_code", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed as a package: the version is left out.
        }
        return params;
    }
}
