/* Stand-in for the myTarget native ads SDK's NativeAd (com.my.target.nativeads.NativeAd, not served): only the members this project calls; loads answer "no ad", never any network. */
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.List;

/** A native ad slot. */
public class NativeAd {
    /** The ad's callbacks. */
    public interface NativeAdListener {
        void onShow(NativeAd ad);

        void onVideoPlay(NativeAd ad);

        void onClick(NativeAd ad);

        void onLoad(NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onVideoComplete(NativeAd ad);

        void onVideoPause(NativeAd ad);
    }

    private NativeAdListener listener;

    public NativeAd(int slotId, Context context) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread. */
    public void load() {
        final NativeAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onNoAd("No ad", NativeAd.this);
                }
            });
        }
    }

    public NativePromoBanner getBanner() {
        return null;
    }

    public void registerView(View view) {
    }

    public void registerView(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
