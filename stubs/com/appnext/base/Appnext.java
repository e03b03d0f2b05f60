/* Stand-in for the Appnext SDK (com.appnext, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.appnext.base;

import android.content.Context;

public final class Appnext {
    private Appnext() {
    }

    public static void init(Context context) {
    }

    public static void setParam(String key, String value) {
    }
}
