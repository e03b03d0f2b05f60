package com.zenvitec.buzzscreen.sdk.params.collector;

import java.util.TimeZone;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The default time zone id.
 */
@Key(ParamsKey.Timezone)
public class TimezoneCollector implements Collector {

    @Inject
    public TimezoneCollector() {
    }

    @Override
    public String collect() {
        return TimeZone.getDefault().getID();
    }
}
