/* Stand-in for Facebook Audience Network (audience-network-sdk, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.facebook.ads;

public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
