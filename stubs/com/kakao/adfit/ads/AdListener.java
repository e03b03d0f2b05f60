/* Stand-in for Kakao AdFit (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.kakao.adfit.ads;

public interface AdListener {
    default void onAdLoaded() {
    }

    default void onAdFailed(int errorCode) {
    }

    default void onAdClicked() {
    }
}
