/*
 * Holds the process-wide interstitial state, starting at READY_TO_CHECK_OFFERS, and the current
 * interstitial ad, both on one static instance that is reached only through static accessors.
 */
package com.fyber.ads.interstitials.core;

import internal.core.ads.model.AdState;

import java.util.concurrent.atomic.AtomicReference;

public final class InterstitialStateHolder {
    private static final InterstitialStateHolder instance = new InterstitialStateHolder();
    private AtomicReference<AdState> state = new AtomicReference<>(AdState.READY_TO_CHECK_OFFERS);
    /**
     * Plain field, unlike the atomic state, so setting and reading the current ad get no atomic
     * guarantees.
     */
    private InterstitialAd2 currentAd;

    public static AdState getState() {
        return instance.state.get();
    }

    /**
     * Overwrites the state whatever its previous value was, and always returns true.
     */
    public static boolean setState(AdState newState) {
        instance.state.getAndSet(newState);
        return true;
    }

    public static void setCurrentAd(InterstitialAd2 ad) {
        instance.currentAd = ad;
    }

    public static InterstitialAd2 getCurrentAd() {
        return instance.currentAd;
    }
}
