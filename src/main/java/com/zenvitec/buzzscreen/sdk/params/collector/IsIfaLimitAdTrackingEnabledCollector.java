package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * Whether the user limits ad tracking, "true" or "false".
 */
@Key(ParamsKey.IsIfaLimitAdTrackingEnabled)
public class IsIfaLimitAdTrackingEnabledCollector implements Collector {
    private final AdvertisingIdManager manager;

    @Inject
    public IsIfaLimitAdTrackingEnabledCollector(AdvertisingIdManager manager) {
        this.manager = manager;
    }

    @Override
    public String collect() {
        return String.valueOf(manager.getIsLimitAdTrackingEnabled());
    }
}
