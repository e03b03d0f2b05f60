/* Stand-in for Kakao AdFit (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.kakao.adfit.ads.na;

public enum AdFitAdInfoIconPosition {
    LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}
