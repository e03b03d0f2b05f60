/* Stand-in for Kakao AdFit (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.kakao.adfit.ads;

public final class AdError {
    public static final int NO_AD = 202;

    private AdError() {
    }
}
