/*
 * Returns a constant number as its decimal string under the SdkVersion key. The value is built
 * into the class, so it is the same on every call and every device.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.collector;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

@Key(ParamsKey.SdkVersion)
public class SdkVersionCollector implements Collector {
    @Override
    @NonNull
    public String collect() {
        return Integer.toString(1997);
    }
}
