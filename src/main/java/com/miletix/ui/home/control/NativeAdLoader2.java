/*
 * Starts at most one native ad load and hands the result to a host view, caching it for later
 * requests. The builder and the host may be set in either order. requestAd builds the ad only once
 * both exist and starts a single load, and onAdLoaded stores the result and passes it to the
 * current host.
 */
package com.miletix.ui.home.control;

import com.zenvitec.baro.BuzzAdError;
import com.zenvitec.baro.nativead.Ad;
import com.zenvitec.baro.nativead.AdListener;
import com.zenvitec.baro.nativead.NativeAd;
import com.miletix.logging.Logger;

public class NativeAdLoader2 implements AdListener {

    private final String tag;
    private NativeAd nativeAd;
    private NativeAd.Builder adBuilder;

    private Ad loadedAd;
    private NativeAdHost listener = null;


    private boolean loadRequested = false;

    public NativeAdLoader2(String tag) {
        this.tag = tag;
    }

    private void buildAd() {
        if(nativeAd != null) return;

        // The asset binder is taken from the host present at the first build, and a host set later
        // does not rebuild the ad.
        if(adBuilder != null && listener != null) {
            nativeAd = adBuilder
                .setAssetBinder(listener.getAssetBinder())
                .build();

        }
    }

    public void setBuilder(NativeAd.Builder builder) {
        this.adBuilder = builder;
    }

    public void setListener(NativeAdHost listener) {
        this.listener = listener;
    }

    public void requestAd() {
        if(listener == null) {
            return;
        }

        // Once an ad has arrived, every request re-delivers that cached ad without loading again.
        if(loadedAd != null) {
            listener.setAd(loadedAd);
        } else {
            // Only the first request that builds the ad starts a load. A request made before the
            // builder is set loads nothing and leaves the flag clear, so a later request loads.
            if(!loadRequested) {
                buildAd();
                if(nativeAd != null) {
                    loadRequested = true;
                    nativeAd.loadAd();
                }

            }
        }
    }

    private void deliverAd(Ad ad) {
        this.loadedAd = ad;
        // If the host has been cleared, the ad is only cached until a later requestAd with a host
        // delivers it.
        if(listener != null) {
            listener.setAd(loadedAd);
        }
    }


    // Listener interface methods
    @Override
    public void onAdLoaded(Ad ad) {
        Logger.debug("HomeBaroPresenter", tag + " onAdLoaded : " + ad.getTitle());
        deliverAd(ad);
    }

    @Override
    public void onImpressed(Ad ad) {

    }

    @Override
    public void onError(BuzzAdError buzzAdError) {
        Logger.debug("HomeBaroPresenter", tag + " onError : " + buzzAdError);
    }

    @Override
    public void onClick(Ad ad) {

    }
}
