/*
 * Contract for a view that supplies an asset id map and displays ads.
 */
package com.miletix.ui.home.control;

import com.zenvitec.baro.nativead.Ad;
import com.zenvitec.baro.nativead.AssetBinder;

public interface NativeAdHost {
    AssetBinder getAssetBinder();

    void setAd(Ad ad);
}
