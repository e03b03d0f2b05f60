/* Stand-in for the Altamob SDK (com.mobi.sdk, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.mobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class ADNatived {
    public ADNatived(Context context, String unitId, int count) {
    }

    /** Answers with no ads on the main thread. */
    public void loadAd(final NativedADListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(new AD[0]);
            }
        });
    }

    public void registerViewForInteraction(AD ad, View view) {
    }

    public void destroy() {
    }
}
