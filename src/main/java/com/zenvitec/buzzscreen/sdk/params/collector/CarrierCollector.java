package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import javax.inject.Inject;

/**
 * The network operator name.
 */
@Key(ParamsKey.Carrier)
public class CarrierCollector implements Collector {
    private final Context context;

    @Inject
    public CarrierCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperatorName();
    }
}
