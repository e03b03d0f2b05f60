/* Stand-in for Google Mobile Ads' AdMob adapter (play-services-ads, not served): named only as the key of request extras. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
