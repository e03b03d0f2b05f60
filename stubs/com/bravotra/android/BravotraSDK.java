/* Stand-in for the Bravotra banner/native ad SDK entry, com.bravotra.android.BravotraSDK (not served): only the members this project calls; loads answer "no fill" on the main thread, never any network. */
package com.bravotra.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bravotra.android.Ads.BannerAd;
import com.bravotra.android.Ads.NativeAd2;

import java.util.Collections;
import java.util.Map;

public final class BravotraSDK {
    /** Banner callbacks. */
    public interface BannerListener {
        void onBannerShown(BannerAd ad);

        void onBannerFinished(BannerAd ad);

        void onBannerLoaded(BannerAd ad);

        void onBannerLoadFailed(BannerAd ad, String message);

        void onBannerClosed(BannerAd ad);

        void onBannerClicked(BannerAd ad, String url);
    }

    /** Native callbacks: a clicked, b load failed, c loaded. */
    public interface NativeListener {
        void a(NativeAd2 ad);

        void b(NativeAd2 ad, String message);

        void c(NativeAd2 ad);
    }

    private static final String NO_FILL = "no fill";

    private BravotraSDK() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Initialises the SDK. */
    public static void k(Context context) {
    }

    /** Makes a banner of width x height for the placement. */
    public static BannerAd g(Context context, int width, int height, String placementId, BannerListener listener) {
        return new BannerAd(listener);
    }

    /** Sets the banner's refresh interval. */
    public static void v(BannerAd banner, int seconds) {
    }

    /** Loads the banner: answers no fill. */
    public static void m(final BannerAd banner) {
        post(new Runnable() {
            @Override
            public void run() {
                banner.getListener().onBannerLoadFailed(banner, NO_FILL);
            }
        });
    }

    /** Shows a loaded banner in container. */
    public static void f(BannerAd banner, ViewGroup container) {
    }

    /** Destroys a banner. */
    public static void s(BannerAd banner) {
    }

    /** Pause. */
    public static void o(Context context) {
    }

    /** Resume. */
    public static void p(Context context) {
    }

    /** Makes a native ad for the placement. */
    public static NativeAd2 h(Context context, String placementId, NativeListener listener) {
        return new NativeAd2(listener);
    }

    /** Loads the native ad: answers no fill. */
    public static void n(final NativeAd2 ad) {
        post(new Runnable() {
            @Override
            public void run() {
                ad.getListener().b(ad, NO_FILL);
            }
        });
    }

    /** Text assets of a loaded native ad. */
    public static Map<String, String> j(NativeAd2 ad) {
        return Collections.emptyMap();
    }

    /** Image assets of a loaded native ad. */
    public static Map<String, String> i(NativeAd2 ad) {
        return Collections.emptyMap();
    }

    /** Registers the view of a native ad. */
    public static void r(Context context, NativeAd2 ad, ViewGroup view) {
    }

    /** Destroys a native ad. */
    public static void t(NativeAd2 ad) {
    }
}
