/*
 * Returns the platform API level, Build.VERSION.SDK_INT, as a decimal string under the OsVersion
 * key. For example, a device at API level 28 yields "28" rather than a release name.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.collector;

import android.os.Build;
import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

@Key(ParamsKey.OsVersion)
public class OsVersionCollector implements Collector {
    @Override
    @NonNull
    public String collect() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
