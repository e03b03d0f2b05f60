/* Stand-in for the Bravotra SDK's banner ad, com.bravotra.android.Ads.BannerAd (not served): BravotraSDK's stand-in makes it and keeps the banner's listener in it. */
package com.bravotra.android.Ads;

import com.bravotra.android.BravotraSDK;

public final class BannerAd {
    private final BravotraSDK.BannerListener listener;

    public BannerAd(BravotraSDK.BannerListener listener) {
        this.listener = listener;
    }

    public BravotraSDK.BannerListener getListener() {
        return listener;
    }
}
