package com.zenvitec.baro.interstitialad;

import com.zenvitec.baro.common.BaseAdListener;

/**
 * Listener for the interstitial ad lifecycle.
 */
public interface InterstitialAdListener extends BaseAdListener {
    /**
     * Ad is loaded completely.
     */
    void onAdLoaded();

    /**
     * Ad is impressed.
     */
    void onAdImpressed();

    /**
     * When user clicks the ad.
     */
    void onAdClicked();

    /**
     * when user leaves the app.
     */
    void onAdLeftApplication();

    /**
     * When the ad is dismissed.
     */
    void onAdDismissed();
}
