/* Stand-in for the Bravotra banner/native ad SDK entry, com.bravotra.android.BravotraSDK (not served): only the members this project calls; loads answer "no fill" on the main thread, never any network. */
package com.bravotra.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Map;

public final class BravotraSDK {
    /** A banner ad. */
    public static final class f {
        private final g_2 listener;

        f(g_2 listener) {
            this.listener = listener;
        }
    }

    /** Banner callbacks. */
    public interface g_2 {
        void onBannerShown(f ad);

        void onBannerFinished(f ad);

        void onBannerLoaded(f ad);

        void onBannerLoadFailed(f ad, String message);

        void onBannerClosed(f ad);

        void onBannerClicked(f ad, String url);
    }

    /** A native ad. */
    public static final class h_2 {
        private final i_2 listener;

        h_2(i_2 listener) {
            this.listener = listener;
        }
    }

    /** Native callbacks: a clicked, b load failed, c loaded. */
    public interface i_2 {
        void a(h_2 ad);

        void b(h_2 ad, String message);

        void c(h_2 ad);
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
    public static f g(Context context, int width, int height, String placementId, g_2 listener) {
        return new f(listener);
    }

    /** Sets the banner's refresh interval. */
    public static void v(f banner, int seconds) {
    }

    /** Loads the banner: answers no fill. */
    public static void m(final f banner) {
        post(new Runnable() {
            @Override
            public void run() {
                banner.listener.onBannerLoadFailed(banner, NO_FILL);
            }
        });
    }

    /** Shows a loaded banner in container. */
    public static void f(f banner, ViewGroup container) {
    }

    /** Destroys a banner. */
    public static void s(f banner) {
    }

    /** Pause. */
    public static void o(Context context) {
    }

    /** Resume. */
    public static void p(Context context) {
    }

    /** Makes a native ad for the placement. */
    public static h_2 h(Context context, String placementId, i_2 listener) {
        return new h_2(listener);
    }

    /** Loads the native ad: answers no fill. */
    public static void n(final h_2 ad) {
        post(new Runnable() {
            @Override
            public void run() {
                ad.listener.b(ad, NO_FILL);
            }
        });
    }

    /** Text assets of a loaded native ad. */
    public static Map<String, String> j(h_2 ad) {
        return Collections.emptyMap();
    }

    /** Image assets of a loaded native ad. */
    public static Map<String, String> i(h_2 ad) {
        return Collections.emptyMap();
    }

    /** Registers the view of a native ad. */
    public static void r(Context context, h_2 ad, ViewGroup view) {
    }

    /** Destroys a native ad. */
    public static void t(h_2 ad) {
    }
}
