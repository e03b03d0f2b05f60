/*
 * Wraps an Adfit BannerAdView behind BannerSdkInterface. makeView builds a centred 300x250 view,
 * starts loading it and keeps only a weak reference to it. The later pause, resume and destroy
 * calls act on that view only while something else still holds it. onResume stamps the time that a
 * failed load measures its elapsed time from. The error listener is also held weakly, so the
 * caller must keep its own reference for errors to arrive.
 */
package com.zenvitec.buzzcore.model.adnetwork.banner;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.lib.BuzzLog;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.lang.ref.WeakReference;

/**
 *
 * Adfit Banner 모델 객체.
 */
public class AdfitBannerSdk implements BannerSdkInterface {
    private final String LOG_TAG = "AdfitBannerSdk";

    /**
     * Both references start as WeakReferences to null rather than null, so get() can be called at
     * any time without a null check on the reference itself.
     */
    private WeakReference<BannerAdView> bannerViewRef;
    private WeakReference<ErrorListener> errorListenerRef;
    /**
     * Set only in onResume, and only when a view is present; makeView does not reset it.
     */
    private long resumedAt;

    public AdfitBannerSdk() {
        bannerViewRef = new WeakReference<>(null);
        errorListenerRef = new WeakReference<>(null);
    }

    @Override
    public View makeView(Context context, String publisherId) {
        // A failed load is reported to the error listener with the time since the last resume.
        final BannerAdView adView = new BannerAdView(context);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdFailed(int errCode) {
                ErrorListener errorListener = errorListenerRef.get();
                if (errorListener != null) {
                    long elapsed = TimeUtils.getCurrentTimeMillis() - resumedAt;
                    // A negative difference, for example after the clock moves backwards, is
                    // clamped to 0.
                    errorListener.onError(new BannerLoadFailedException("Adfit", elapsed >= 0 ? elapsed : 0));
                }
            }
        });

        adView.setClientId(publisherId);
        adView.setRequestInterval(60);
        adView.setAdUnitSize("300x250");

        // The 300x250 dp size matches the ad unit size set above and is converted to pixels for
        // the layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (DrawingUtils.dipToPixel(context, 300.0F))
                ,(DrawingUtils.dipToPixel(context, 250.0F)));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adView.setLayoutParams(layoutParams);

        adView.loadAd();

        // Replaces any earlier view reference; an earlier view is not destroyed here.
        bannerViewRef = new WeakReference<>(adView);

        return adView;
    }

    @Override
    public String getBackgroundColor() {
        return "#192125";
    }

    @Override
    public void onDestroy() {
        BuzzLog.d(LOG_TAG, "onDestroy");

        BannerAdView view = bannerViewRef.get();

        if (view != null) {
            view.destroy();
            // Cleared so that later pause, resume or destroy calls find no view and do nothing.
            bannerViewRef = new WeakReference<>(null);
        }
    }

    @Override
    public void onPause() {
        BuzzLog.d(LOG_TAG, "onPause");
        BannerAdView view = bannerViewRef.get();

        if (view != null) {
            view.pause();
        }
    }

    @Override
    public void onResume() {
        BuzzLog.d(LOG_TAG, "onResume");
        BannerAdView view = bannerViewRef.get();

        if (view != null) {
            view.resume();

            resumedAt = TimeUtils.getCurrentTimeMillis();
        }
    }

    @Override
    public void setErrorListener(ErrorListener errorListener) {
        errorListenerRef = new WeakReference<>(errorListener);
    }
}
