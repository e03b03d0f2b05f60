/* Stand-in for the DU Ad Platform SDK (com.duapps.ad, not served): only the members this project calls; loads answer "no fill", never any network. */
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DuNativeAd {
    private DuAdListener adListener;

    public DuNativeAd(Context context, int placementId) {
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.adListener = listener;
    }

    public void setProcessClickCallback(DuClickCallback callback) {
    }

    /** Answers no fill on the main thread. */
    public void load() {
        final DuAdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdError("no fill");
                    listener.onError(DuNativeAd.this, new AdError("no fill"));
                }
            });
        }
    }

    public String getTitle() {
        return null;
    }

    public String getShortDesc() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }

    public void destory() {
    }
}
