/* Stand-in for the DU Ad Platform SDK (com.duapps.ad, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.duapps.ad;

/** Both callback forms the project's two integrations use; each overrides the ones it needs. */
public interface DuAdListener {
    default void onAdLoaded() {
    }

    default void onAdClicked() {
    }

    default void onAdError(String message) {
    }

    default void onAdLoaded(DuNativeAd duNativeAd) {
    }

    default void onClick(DuNativeAd duNativeAd) {
    }

    default void onError(DuNativeAd duNativeAd, AdError adError) {
    }
}
