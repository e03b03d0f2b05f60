/*
 * Adapts a Google Mobile Ads interstitial to the SDK-backed interstitial base. load starts the
 * inherited timeout, then builds the ad with the creative's placement id as its ad unit id, and
 * forwards each SDK callback to the matching notify method. Load and failure both pass through the
 * parent's one-shot guard, so whichever comes first, the SDK result or the timeout, is the only
 * one reported. show does nothing until load has produced a loaded ad.
 */
package com.zenvitec.core.interstitialad;

import android.content.Context;

import com.zenvitec.baro.common.SdkRequestParams;
import com.zenvitec.baro.log.request.UserRepository;
import com.zenvitec.core.model.object.Campaign;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * admob interstitial ad
 */
public class AdMobInterstitialAd extends SdkInterstitialAd {
    /**
     * Null until load runs; every load call replaces it with a new instance and drops the earlier
     * one.
     */
    private InterstitialAd interstitialAd;

    public AdMobInterstitialAd(Context context, Campaign campaign, UserRepository trackingClient, SdkRequestParams reporter) {
        super(context, campaign, trackingClient, reporter, 6000L);
    }

    @Override
    public void load() {
        // Arms the parent's timeout, so the ad is reported as failed if the SDK has not answered
        // within it.
        super.load();
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(creative.getPlacementId());
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                notifyClick();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                notifyClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                notifyFailed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                notifyLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                notifyLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Opening the interstitial counts as the impression, which fires the impression
                // trackers and the reporter.
                notifyImpression();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void show(boolean immersionMode) {
        // Calling show before load, or before the ad has loaded, silently does nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setImmersiveMode(immersionMode);
            interstitialAd.show();
        }
    }

    @Override
    public String getNetworkName() {
        return "ADMOB";
    }
}
