/* Stand-in for Kakao AdFit (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.kakao.adfit.ads.na;

public enum AdFitVideoAutoPlayPolicy {
    NONE, WIFI_ONLY, ALWAYS
}
