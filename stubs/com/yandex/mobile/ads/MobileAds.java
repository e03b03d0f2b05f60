/* Stand-in for the Yandex Mobile Ads SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.yandex.mobile.ads;

public class MobileAds {
    public static void enableLogging(boolean enabled) {
    }

    public static void setUserConsent(boolean consent) {
    }
}
