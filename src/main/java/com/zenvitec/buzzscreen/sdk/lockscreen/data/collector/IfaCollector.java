/*
 * Supplies the advertising ID from the SDK singleton's advertising-id manager as the value that
 * this Collector registers under the "ifa" key.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.collector;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;

@Key("ifa")
public class IfaCollector implements Collector {
    @NonNull
    @Override
    public String collect() {
        return BuzzScreen.getInstance().getAdvertisingIdManager().getAdid();
    }
}
