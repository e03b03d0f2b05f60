package com.zenvitec.buzzscreen.sdk.params.collector;

import android.os.Build;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The Android API level.
 */
@Key(ParamsKey.OsVersion)
public class OsVersionCollector implements Collector {

    @Inject
    public OsVersionCollector() {
    }

    @Override
    public String collect() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }
}
