package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The advertising id of the running BuzzScreen.
 */
@Key("ifa")
public class IfaCollector implements Collector {

    @Inject
    public IfaCollector() {
    }

    @Override
    public String collect() {
        return BuzzScreen.getInstance().getAdvertisingIdManager().getAdid();
    }
}
