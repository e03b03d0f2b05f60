package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The user id of the running BuzzScreen, which the app uses as its device token.
 */
@Key("unit_device_token")
public class UnitDeviceTokenCollector implements Collector {

    @Inject
    public UnitDeviceTokenCollector() {
    }

    @Override
    public String collect() {
        return BuzzScreen.getInstance().getUserProfile().getUserId();
    }
}
