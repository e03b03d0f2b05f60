/* Stand-in for the myTarget native ads SDK's NativeAd (com.my.target.nativeads.NativeAd, not served): only the members this project calls; loads answer "no ad", never any network. */
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.List;

/**
 * A native ad slot: h() sets the listener, e() loads, b() the loaded banner, f()/g() register
 * views, i() unregisters.
 */
public class NativeAd {
    /** Listener: a show, b video play, c click, d load, e no ad, f video complete, g video pause. */
    public interface NativeAdListener {
        void a(NativeAd ad);

        void b(NativeAd ad);

        void c(NativeAd ad);

        void d(NativeAd ad);

        void e(String reason, NativeAd ad);

        void f(NativeAd ad);

        void g(NativeAd ad);
    }

    private NativeAdListener listener;

    public NativeAd(int slotId, Context context) {
    }

    public void h(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread. */
    public void e() {
        final NativeAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.e("No ad", NativeAd.this);
                }
            });
        }
    }

    public NativePromoBanner b() {
        return null;
    }

    public void f(View view) {
    }

    public void g(View view, List<View> clickableViews) {
    }

    public void i() {
    }
}
