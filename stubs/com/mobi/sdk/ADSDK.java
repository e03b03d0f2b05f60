/* Stand-in for the Altamob SDK (com.mobi.sdk, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.mobi.sdk;

import android.content.Context;

public class ADSDK {
    private static ADSDK instance;

    public static synchronized ADSDK getInstance(Context context) {
        if (instance == null) {
            instance = new ADSDK();
        }
        return instance;
    }

    public void init() {
    }
}
