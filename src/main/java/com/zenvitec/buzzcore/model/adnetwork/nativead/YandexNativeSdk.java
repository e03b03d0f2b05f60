package com.zenvitec.buzzcore.model.adnetwork.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.lib.BuzzLog;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import java.lang.ref.WeakReference;

/**
 * Wraps one Yandex native ad (the creative's placement id is the block id) behind the
 * BaseNativeSdk getters; text getters return an empty string until a load succeeds.
 */
public class YandexNativeSdk extends BaseNativeSdk {
    private static final String LOG_TAG = "YandexNativeSdk";

    private NativeGenericAd nativeAd;
    private WeakReference<ViewGroup> containerRef = new WeakReference<>(null);

    public YandexNativeSdk(Context context, CreativeSdk creative) {
        super(context, creative);
    }

    private NativeAdAssets assets() {
        return (loaded && nativeAd != null) ? nativeAd.getAdAssets() : null;
    }

    private static String orEmpty(String s) {
        return s != null ? s : "";
    }

    @Override
    public String getTitle() {
        NativeAdAssets assets = assets();
        return assets != null ? orEmpty(assets.getTitle()) : "";
    }

    @Override
    public String getDescription() {
        NativeAdAssets assets = assets();
        return assets != null ? orEmpty(assets.getBody()) : "";
    }

    @Override
    public String getCallToAction() {
        NativeAdAssets assets = assets();
        return assets != null ? orEmpty(assets.getCallToAction()) : "";
    }

    /**
     * Yandex draws its own images into the bound views, so no urls are given out.
     */
    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getCoverUrl() {
        return "";
    }

    @Override
    public String getBackgroundColor() {
        return "#1d1d1d";
    }

    @Override
    public String getCallToActionTextColor() {
        return "#ffcc00";
    }

    @Override
    public boolean registerView(ViewGroup containerView) {
        if (nativeAd == null) {
            return false;
        }
        containerRef = new WeakReference<>(containerView);
        try {
            nativeAd.bindNativeAd(new NativeAdViewBinder.Builder(containerView).build());
            return true;
        } catch (NativeAdException e) {
            BuzzLog.w(LOG_TAG, e);
            return false;
        }
    }

    @Override
    public void unregisterView() {
        containerRef = new WeakReference<>(null);
    }

    @Override
    public void click() {
        ViewGroup containerView = containerRef.get();
        if (containerView != null) {
            DeviceUtils.simulateClickEvent(containerView);
        }
    }

    @Override
    public void onFinish() {
        nativeAd = null;
    }

    @Override
    public void load(final OnLoadedListener listener) {
        loaded = false;
        NativeAdLoaderConfiguration configuration =
                new NativeAdLoaderConfiguration.Builder(creative.getPlacementId(), true).build();
        NativeAdLoader adLoader = new NativeAdLoader(context.getApplicationContext(), configuration);
        adLoader.setOnLoadListener(new NativeAdLoader.OnLoadListener() {
            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                BuzzLog.d(LOG_TAG, "onAdFailedToLoad " + error.getDescription());
                onLoadError(listener, new IllegalStateException(ErrorMessage.LOAD_FAILURE + " - " + error.getDescription()));
            }

            @Override
            public void onAdLoaded(NativeGenericAd ad) {
                nativeAd = ad;
                ad.setAdEventListener(new AdEventListener());
                NativeAdAssets assets = ad.getAdAssets();
                onLoadSuccess(listener, assets.getTitle(), assets.getBody());
            }
        });
        adLoader.loadAd(AdRequest.builder().build());
    }
}
