/* Stand-in for Google Mobile Ads (play-services-ads, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        NoFill.answer(adListener);
    }

    /** Never loaded: every load answers no fill. */
    public boolean isLoaded() {
        return false;
    }

    public void setImmersiveMode(boolean immersiveMode) {
    }

    public void show() {
    }
}
