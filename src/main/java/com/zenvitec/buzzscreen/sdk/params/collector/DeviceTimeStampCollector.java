package com.zenvitec.buzzscreen.sdk.params.collector;


import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The device clock in seconds.
 */
@Key(ParamsKey.DeviceTimeStamp)
public class DeviceTimeStampCollector implements Collector {

    @Inject
    public DeviceTimeStampCollector() {
    }

    @Override
    public String collect() {
        return Long.toString(System.currentTimeMillis() / 1000);
    }
}
