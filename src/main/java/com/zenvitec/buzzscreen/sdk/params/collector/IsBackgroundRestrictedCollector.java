package com.zenvitec.buzzscreen.sdk.params.collector;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * Whether the user restricted the app's background work (Android 9+).
 */
@Key(ParamsKey.IsBackgroundRestricted)
public class IsBackgroundRestrictedCollector implements Collector {
    private final Context context;

    @Inject
    public IsBackgroundRestrictedCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return "false";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return String.valueOf(am != null && am.isBackgroundRestricted());
    }
}
