/* Stand-in for the FIVE ad SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.five_corp.ad;

import android.content.Context;

public final class FiveAd {
    private static boolean initialized;

    private FiveAd() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, FiveAdConfig config) {
        initialized = true;
    }
}
