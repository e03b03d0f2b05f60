package com.zenvitec.buzzscreen.sdk.params.collector;

import android.os.Build;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The device model.
 */
@Key(ParamsKey.DeviceName)
public class DeviceNameCollector implements Collector {

    @Inject
    public DeviceNameCollector() {
    }

    @Override
    public String collect() {
        return Build.MODEL;
    }
}
