/* Stand-in for the IGAWorks SSP SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.igaworks.ssp;

import android.content.Context;

public final class IgawSSP {
    private IgawSSP() {
    }

    public static void init(Context context) {
    }
}
