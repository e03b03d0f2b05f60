/* Stand-in for the Yandex Mobile Ads SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.ImpressionData;

public interface NativeAdEventListener {
    default void onAdImpressionTracked() {
    }

    default void onAdClicked() {
    }

    default void onLeftApplication() {
    }

    default void onReturnedToApplication() {
    }

    default void onAdImpressionFailed(NativeAdException e) {
    }

    default void onImpression(ImpressionData impressionData) {
    }
}
