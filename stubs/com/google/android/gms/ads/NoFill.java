/* Stand-in for Google Mobile Ads (play-services-ads, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Posts the "no fill" answer of a load to the main thread, as the SDK calls back there. */
final class NoFill {
    static void answer(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
