package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * Whether the app is under battery optimizations (not on the whitelist).
 */
@Key(ParamsKey.IsInBatteryOptimizations)
public class IsInBatteryOptimizationsCollector implements Collector {
    private final Context context;

    @Inject
    public IsInBatteryOptimizationsCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "false";
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return String.valueOf(pm != null && !pm.isIgnoringBatteryOptimizations(context.getPackageName()));
    }
}
