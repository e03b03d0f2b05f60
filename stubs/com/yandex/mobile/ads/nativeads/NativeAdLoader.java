/* Stand-in for the Yandex Mobile Ads SDK (not served): only the members this project calls; loads answer "no fill", never any network. */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;

public class NativeAdLoader {
    public interface OnLoadListener {
        void onAdFailedToLoad(AdRequestError error);

        void onAdLoaded(NativeGenericAd ad);
    }

    private OnLoadListener listener;

    public NativeAdLoader(Context context, NativeAdLoaderConfiguration configuration) {
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    /** Answers no fill on the main thread. */
    public void loadAd(AdRequest request) {
        final OnLoadListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onAdFailedToLoad(new AdRequestError(AdRequestError.NO_FILL, "No fill"));
                }
            });
        }
    }

    public void cancelLoading() {
    }
}
