/* Stand-in for the Fyber SDK's ad format (not served). */
package com.fyber.ads;

/** AdFormat (shortened name). */
public enum b {
    OFFER_WALL, REWARDED_VIDEO
}
