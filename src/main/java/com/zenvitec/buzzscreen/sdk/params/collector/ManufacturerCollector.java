package com.zenvitec.buzzscreen.sdk.params.collector;

import android.os.Build;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The device maker.
 */
@Key(ParamsKey.Manufacturer)
public class ManufacturerCollector implements Collector {

    @Inject
    public ManufacturerCollector() {
    }

    @Override
    public String collect() {
        return Build.MANUFACTURER;
    }
}
