/* Stand-in for the Fyber SDK's ad format (not served). */
package com.fyber.ads;

/** AdFormat. */
public enum AdFormat {
    OFFER_WALL, REWARDED_VIDEO
}
