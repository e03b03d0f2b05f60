/*
 * Supplies the advertising id under the AdId key by asking the AdvertisingIdManager on each
 * collect() call. It therefore reports whatever id the manager holds at that moment, not one fixed
 * when the collector was built.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.collector;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

@Key(ParamsKey.AdId)
public class AdidCollector implements Collector {
    private AdvertisingIdManager advertisingIdManager;

    public AdidCollector(AdvertisingIdManager advertisingIdManager) {
        this.advertisingIdManager = advertisingIdManager;
    }

    @Override
    @NonNull
    public String collect() {
        return advertisingIdManager.getAdid();
    }
}
