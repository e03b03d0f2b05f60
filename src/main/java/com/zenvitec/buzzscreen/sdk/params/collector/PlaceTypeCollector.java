package com.zenvitec.buzzscreen.sdk.params.collector;


import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * Where the request comes from; the lock screen rolls campaigns.
 */
@Key(ParamsKey.PlaceType)
public class PlaceTypeCollector implements Collector {

    @Inject
    public PlaceTypeCollector() {
    }

    @Override
    public String collect() {
        return "rolling";
    }
}
