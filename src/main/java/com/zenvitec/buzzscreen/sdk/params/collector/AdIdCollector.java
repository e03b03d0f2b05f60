package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The advertising id.
 */
@Key(ParamsKey.AdId)
public class AdIdCollector implements Collector {
    private final AdvertisingIdManager manager;

    @Inject
    public AdIdCollector(AdvertisingIdManager manager) {
        this.manager = manager;
    }

    @Override
    public String collect() {
        return manager.getAdid();
    }
}
