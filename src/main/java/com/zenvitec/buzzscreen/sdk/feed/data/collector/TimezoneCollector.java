/*
 * Returns the default TimeZone's id under the Timezone key, such as Europe/London or UTC. It is
 * re-read on every collect(), so a time zone change on the device is reflected.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.collector;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import java.util.TimeZone;

@Key(ParamsKey.Timezone)
public class TimezoneCollector implements Collector {
    @Override
    @NonNull
    public String collect() {
        return TimeZone.getDefault().getID();
    }
}
