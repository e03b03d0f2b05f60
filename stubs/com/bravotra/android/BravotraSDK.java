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

    /** Native callbacks. */
    public interface NativeListener {
        void onNativeClicked(NativeAd2 ad);

        void onNativeLoadFailed(NativeAd2 ad, String message);

        void onNativeLoaded(NativeAd2 ad);
    }

    private static final String NO_FILL = "no fill";

    private BravotraSDK() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Initialises the SDK. */
    public static void init(Context context) {
    }

    /** Makes a banner of width x height for the placement. */
    public static BannerAd createBanner(Context context, int width, int height, String placementId, BannerListener listener) {
        return new BannerAd(listener);
    }

    /** Sets the banner's refresh interval. */
    public static void setBannerRefresh(BannerAd banner, int seconds) {
    }

    /** Loads the banner: answers no fill. */
    public static void loadBanner(final BannerAd banner) {
        post(new Runnable() {
            @Override
            public void run() {
                banner.getListener().onBannerLoadFailed(banner, NO_FILL);
            }
        });
    }

    /** Shows a loaded banner in container. */
    public static void addBannerViewTo(BannerAd banner, ViewGroup container) {
    }

    /** Destroys a banner. */
    public static void releaseBanner(BannerAd banner) {
    }

    /** Pause. */
    public static void onPause(Context context) {
    }

    /** Resume. */
    public static void onResume(Context context) {
    }

    /** Makes a native ad for the placement. */
    public static NativeAd2 createNativeAd(Context context, String placementId, NativeListener listener) {
        return new NativeAd2(listener);
    }

    /** Loads the native ad: answers no fill. */
    public static void loadNativeAd(final NativeAd2 ad) {
        post(new Runnable() {
            @Override
            public void run() {
                ad.getListener().onNativeLoadFailed(ad, NO_FILL);
            }
        });
    }

    /** Text assets of a loaded native ad. */
    public static Map<String, String> getNativeAdTextItems(NativeAd2 ad) {
        return Collections.emptyMap();
    }

    /** Image assets of a loaded native ad. */
    public static Map<String, String> getNativeAdImageItems(NativeAd2 ad) {
        return Collections.emptyMap();
    }

    /** Registers the view of a native ad. */
    public static void registerNativeAdForInteraction(Context context, NativeAd2 ad, ViewGroup view) {
    }

    /** Destroys a native ad. */
    public static void releaseNativeAd(NativeAd2 ad) {
    }
}
