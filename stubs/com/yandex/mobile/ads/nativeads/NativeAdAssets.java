/* Stand-in for the Yandex Mobile Ads SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.yandex.mobile.ads.nativeads;

public interface NativeAdAssets {
    String getTitle();

    String getBody();

    String getCallToAction();

    String getAge();

    String getWarning();

    String getDomain();

    String getSponsored();
}
