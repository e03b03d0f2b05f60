/* Stand-in for the Bravotra SDK's native ad, com.bravotra.android.Ads.NativeAd2 (not served): BravotraSDK's stand-in makes it and keeps the ad's listener in it. */
package com.bravotra.android.Ads;

import com.bravotra.android.BravotraSDK;

public final class NativeAd2 {
    private final BravotraSDK.NativeListener listener;

    public NativeAd2(BravotraSDK.NativeListener listener) {
        this.listener = listener;
    }

    public BravotraSDK.NativeListener getListener() {
        return listener;
    }
}
