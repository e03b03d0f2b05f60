package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The app's version name.
 */
@Key(ParamsKey.AppVersionName)
public class AppVersionNameCollector implements Collector {
    private final Context context;

    @Inject
    public AppVersionNameCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
