package com.zenvitec.baro.nativead;

import com.zenvitec.baro.common.BaseAdListener;

/**
 * Listener that handle the native ad loading lifecycle.
 */
public interface NativeAdListener extends BaseAdListener {

    /**
     * Called when ad is loaded successfully.
     *
     * @param ad the loaded native ad.
     */
    void onAdLoaded(Ad ad);

    /**
     * Called when native ad is clicked.
     *
     * @param ad the native ad which is clicked.
     */
    void onClick(Ad ad);

    /**
     * Called when native ad is impressed.
     *
     * @param ad the native ad which is impressed.
     */
    void onImpressed(Ad ad);
}
