/*
 * Supplies the SDK singleton's app key as the "unit_id" parameter value, so the unit id sent is
 * the same as the app key.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.collector;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;

@Key("unit_id")
public class UnitIdCollector implements Collector {
    @NonNull
    @Override
    public String collect() {
        return BuzzScreen.getInstance().getAppKey();
    }
}
