/* Stand-in for the Yandex Mobile Ads SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.yandex.mobile.ads.nativeads;

/** A loaded Yandex ad; the stand-in never loads one. */
public interface NativeGenericAd {
    NativeAdAssets getAdAssets();

    void loadImages();

    void setAdEventListener(NativeAdEventListener listener);

    void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException;
}
