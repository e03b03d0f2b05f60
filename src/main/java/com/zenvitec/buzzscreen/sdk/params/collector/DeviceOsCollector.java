package com.zenvitec.buzzscreen.sdk.params.collector;

import android.os.Build;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The Android release.
 */
@Key("device_os")
public class DeviceOsCollector implements Collector {

    @Inject
    public DeviceOsCollector() {
    }

    @Override
    public String collect() {
        return Build.VERSION.RELEASE;
    }
}
