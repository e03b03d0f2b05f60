package com.zenvitec.buzzscreen.sdk.params.collector;


import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The lock-screen unit id.
 */
@Key(ParamsKey.UnitId)
public class UnitIdCollector implements Collector {
    private final String unitId;

    @Inject
    public UnitIdCollector(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public String collect() {
        return unitId;
    }
}
