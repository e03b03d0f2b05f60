/*
 * Decides which ad network SDKs can be used, and initialises or tears them down. Each availability
 * check requires the network's name in AdFactory.SUPPORTED_NETWORKS, and for several networks it
 * also requires that referenced classes load. A NoClassDefFoundError is logged and reported as
 * unavailable. initSdks and destroySdks act only on available networks, and Yandex needs
 * yandexEnabled set to true before isYandexAvailable or initYandex can succeed.
 */
package com.zenvitec.core.util;

import android.app.Application;
import android.content.Context;

import com.zenvitec.core.BuzzCore;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.AdFactory;
import com.zenvitec.core.model.base.MopubBaseSdkItem;
import com.zenvitec.core.model.network.AdmobNativeItem;
import com.zenvitec.core.model.network.OutbrainAd;
import com.zenvitec.core.model.network.YandexAd;
import com.zenvitec.mediation.baidu.BuildConfig;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.NativeAd;
import com.mopub.nativeads.MoPubNative;
import com.yandex.mobile.ads.MobileAds;

public class SdkUtils {

    /**
     * Defaults to false, so Yandex stays off until a caller sets this flag.
     */
    public static boolean yandexEnabled = false;

    public static void initOutbrain(int viewType) {
        // The view type is registered for OutbrainAd only when Outbrain is supported; otherwise
        // the call does nothing.
        if (isOutbrainAvailable()) {
            BuzzCore.putViewType(OutbrainAd.class, viewType);
        }
    }

    public static boolean isAdmobAvailable() {
        try {
            // No Admob class is referenced here; the catch covers a NoClassDefFoundError raised
            // while AdFactory itself loads.
            return AdFactory.SUPPORTED_NETWORKS.contains("ADMOB");
        } catch (NoClassDefFoundError e) {
            Logger.info("SdkUtils", "ADMOB library doesn't exist.");
            return false;
        }
    }

    /**
     * A network counts as available only when it is listed in AdFactory.SUPPORTED_NETWORKS and its classes
     * can be loaded.
     */
    public static boolean isBaiduAvailable() {
        try {
            if (AdFactory.SUPPORTED_NETWORKS.contains("BAIDU")) {
                // referencing the classes throws NoClassDefFoundError when the library is missing
                Class<BuildConfig> mediationClass = BuildConfig.class;
                Class<DuNativeAd> sdkClass = DuNativeAd.class;
                return true;
            }
            return false;
        } catch (NoClassDefFoundError e) {
            Logger.info("SdkUtils", "BAIDU library doesn't exist.");
            return false;
        }
    }

    public static boolean isFanAvailable() {
        try {
            // As with Baidu, both the mediation adapter's BuildConfig and the SDK's NativeAd class
            // must load.
            if (AdFactory.SUPPORTED_NETWORKS.contains("FAN")) {
                Class<com.zenvitec.mediation.facebook.BuildConfig> mediationClass = com.zenvitec.mediation.facebook.BuildConfig.class;
                Class<NativeAd> sdkClass = NativeAd.class;
                return true;
            }
            return false;
        } catch (NoClassDefFoundError e) {
            Logger.info("SdkUtils", "FAN library doesn't exist.");
            return false;
        }
    }

    public static boolean isMopubAvailable() {
        try {
            // Requires both the MoPub mediation adapter's BuildConfig and MoPubNative to load.
            if (AdFactory.SUPPORTED_NETWORKS.contains("MOPUB")) {
                Class<com.zenvitec.mediation.mopub.BuildConfig> mediationClass = com.zenvitec.mediation.mopub.BuildConfig.class;
                Class<MoPubNative> sdkClass = MoPubNative.class;
                return true;
            }
            return false;
        } catch (NoClassDefFoundError e) {
            Logger.info("SdkUtils", "MOPUB library doesn't exist.");
            return false;
        }
    }

    public static boolean isMyTargetAvailable() {
        try {
            if (AdFactory.SUPPORTED_NETWORKS.contains("MYTARGET")) {
                Class<MoPubNative> sdkClass = MoPubNative.class;
                return true;
            }
            return false;
        } catch (NoClassDefFoundError e) {
            Logger.info("SdkUtils", "MYTARGET library doesn't exist.");
            return false;
        }
    }

    public static boolean isOutbrainAvailable() {
        try {
            // Like Admob, Outbrain is judged by list membership alone.
            return AdFactory.SUPPORTED_NETWORKS.contains("OUTBRAIN");
        } catch (NoClassDefFoundError e) {
            Logger.info("SdkUtils", "OUTBRAIN library doesn't exist.");
            return false;
        }
    }

    public static boolean isYandexAvailable() {
        // The flag is checked first, so while yandexEnabled is false no class is touched.
        if (!yandexEnabled) {
            return false;
        }

        try {
            if (AdFactory.SUPPORTED_NETWORKS.contains("YANDEX")) {
                Class<com.zenvitec.mediation.yandex.BuildConfig> mediationClass = com.zenvitec.mediation.yandex.BuildConfig.class;
                Class<MobileAds> sdkClass = MobileAds.class;
                return true;
            }
            return false;
        } catch (NoClassDefFoundError e) {
            Logger.info("SdkUtils", "YANDEX library doesn't exist.");
            return false;
        }
    }

    public static void initSdks(Context context) {
        // Admob is switched to personalised ads and MoPub is initialised with the given context;
        // destroySdks undoes both in the same order.
        if (isAdmobAvailable()) {
            AdmobNativeItem.enablePersonalizedAds();
        }

        if (isMopubAvailable()) {
            MopubBaseSdkItem.init(context);
        }
    }

    public static void destroySdks() {
        if (isAdmobAvailable()) {
            AdmobNativeItem.disablePersonalizedAds();
        }

        if (isMopubAvailable()) {
            MopubBaseSdkItem.deinit();
        }
    }

    public static void initYandex(Application application, String appKey) {
        // Starts Yandex metrics with the app key only when isYandexAvailable passes, which
        // includes the yandexEnabled flag.
        if (isYandexAvailable()) {
            YandexAd.initMetrica(application, appKey);
        }
    }

}
