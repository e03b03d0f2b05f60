/*
 * Reports which ad-network SDKs can be used in the running build. Nearly every check first
 * requires the network's name in AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION, then loads
 * the SDK's classes, usually the mediation module's BuildConfig and a class from the network's
 * SDK. A missing class raises an error that is caught and logged, and the method returns false.
 * The Mobvista and MoPub checks also need a non-empty value read from the manifest through their
 * helpers. AdMob skips the set lookup, and Appnext looks up a literal name rather than a constant.
 */
package com.zenvitec.buzzcore.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenvitec.buzzcore.model.adnetwork.AdnetworkFactory;
import com.zenvitec.buzzcore.utils.adnetwork.MobvistaHelper;
import com.zenvitec.buzzcore.utils.adnetwork.MopubHelper;
import com.zenvitec.lib.BuzzLog;
import com.bravotra.android.BravotraSDK;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.kakao.adfit.ads.na.AdFitNativeAdView;
import com.mintegral.msdk.MIntegralSDK;
import com.mobi.sdk.ADSDK;
import com.mopub.nativeads.MoPubNative;
import com.my.target.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import com.fentario.OBSDK.Outbrain;

public class SdkUtils {

    /**
     * Except ADMOB, which is not looked up here, these names are passed to contains on the
     * factory's set, so any difference in spelling or case makes that network report false.
     */
    public static final String SDK_NAME_ADMOB = "ADMOB";
    public static final String SDK_NAME_YANDEX = "YANDEX";
    public static final String SDK_NAME_MOPUB = "MOPUB";
    public static final String SDK_NAME_MOBVISTA = "MOBVISTA";
    public static final String SDK_NAME_MYTARGET = "MYTARGET";
    public static final String SDK_NAME_ALTAMOB = "ALTAMOB";
    public static final String SDK_NAME_BRAVOTRA = "BRAVOTRA";
    public static final String SDK_NAME_OUTBRAIN = "OUTBRAIN";
    public static final String SDK_NAME_ADFIT = "ADFIT";
    /**
     * ADFIT_NATIVE is a separate entry from ADFIT, so the native and banner AdFit checks pass or
     * fail independently.
     */
    public static final String SDK_NAME_ADFIT_NATIVE = "ADFIT_NATIVE";

    public static boolean hasAdFitNativeIntegrated() {
        try {
            // Because && short-circuits, a name missing from the set stops the check before any
            // class is touched, so nothing is logged. Class.forName either returns a Class or
            // throws, so the != null tests always pass when reached, and the throw is what decides
            // the result.
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_ADFIT_NATIVE)
                    && Class.forName(AdFitNativeAdView.class.getName()) != null) {
                return true;
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w("SdkUtils","ADFIT_NATIVE library doesn't exist.");
        }
        return false;
    }

    public static boolean hasAdfitIntegrated() {
        try {
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_ADFIT)
                    && Class.forName(BannerAdView.class.getName()) != null) {
                return true;
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w("SdkUtils","ADFIT library doesn't exist.");
        }
        return false;
    }

    /**
     * Unlike the other checks, AdMob is not gated on the build's SDK set: the result depends only
     * on the AdMob mediation module's BuildConfig and UnifiedNativeAd both loading.
     */
    public static boolean hasAdmobIntegrated() {
        try {
            if (Class.forName(com.zenvitec.mediation.admob.BuildConfig.class.getName()) != null
                    && Class.forName(UnifiedNativeAd.class.getName()) != null) {
                return true;
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w("SdkUtils","ADMOB library doesn't exist.");
        }
        return false;
    }

    public static boolean hasAltamobIntegrated() {
        try {
            // A build that has the mediation module but not the network's own SDK, or the reverse,
            // reports false, since both classes must load.
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_ALTAMOB) &&
                    Class.forName(com.zenvitec.mediation.altamob.BuildConfig.class.getName()) != null
                    && Class.forName(ADSDK.class.getName()) != null) {
                return true;
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w("SdkUtils","ALTAMOB library doesn't exist.");
        }
        return false;
    }

    public static boolean hasBravotraIntegrated() {
        try {
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_BRAVOTRA) &&
                    Class.forName(com.zenvitec.mediation.bravotra.BuildConfig.class.getName()) != null
                    && Class.forName(BravotraSDK.class.getName()) != null) {
                return true;
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w("SdkUtils","BRAVOTRA library doesn't exist.");
        }
        return false;
    }

    public static boolean hasMobvistaIntegrated(Context context) {
        try {
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_MOBVISTA)
                    && Class.forName(com.zenvitec.mediation.mobvista.BuildConfig.class.getName()) != null
                    && Class.forName(MIntegralSDK.class.getName()) != null) {
                // Once the classes load, the result comes only from the manifest's app key:
                // TextUtils.isEmpty treats null and "" alike, so either gives false and nothing is
                // logged.
                return !TextUtils.isEmpty(MobvistaHelper.getAppKeyFromManifest(context));
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w("SdkUtils","MOBVISTA library doesn't exist.");
        }
        return false;
    }

    public static boolean hasMopubIntegrated(Context context) {
        try {
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_MOPUB) &&
                    Class.forName(com.zenvitec.mediation.mopub.BuildConfig.class.getName()) != null
                            && Class.forName(MoPubNative.class.getName()) != null) {
                // As with Mobvista, a missing or empty ad unit id in the manifest gives false even
                // though the MoPub classes are present.
                return !TextUtils.isEmpty(MopubHelper.getAdUnitIdFromManifest(context));
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w("SdkUtils","MOPUB library doesn't exist.");
        }
        return false;
    }

    public static boolean hasAppnextIntegrated() {
        try {
            // This name has no constant in this class, and only Appnext's own class is loaded,
            // with no mediation BuildConfig check.
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains("APPNEXT") &&
                    Class.forName(com.appnext.base.Appnext.class.getName()) != null) {
                return true;
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w("SdkUtils","APPNEXT library doesn't exist.");
        }
        return false;
    }

    public static boolean hasMytargetIntegrated() {
        try {
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_MYTARGET) &&
                    Class.forName(com.zenvitec.mediation.mytarget.BuildConfig.class.getName()) != null &&
                    Class.forName(NativeAd.class.getName()) != null) {
                return true;
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w("SdkUtils","MYTARGET library doesn't exist.");
        }
        return false;
    }

    public static boolean hasOutbrainIntegrated() {
        try {
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_OUTBRAIN) &&
                    Class.forName(com.zenvitec.mediation.outbrain.BuildConfig.class.getName()) != null
                    && Class.forName(Outbrain.class.getName()) != null) {
                return true;
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w("SdkUtils","OUTBRAIN library doesn't exist.");
        }
        return false;
    }

    public static boolean hasYandexIntegrated() {
        try {
            // For Yandex, the SDK class that must load is NativeGenericAd, alongside the Yandex
            // mediation module's BuildConfig.
            if (AdnetworkFactory.AVAILABLE_SDK_SET_FOR_BUILD_VERSION.contains(SDK_NAME_YANDEX) &&
                    Class.forName(com.zenvitec.mediation.yandex.BuildConfig.class.getName()) != null
                    && Class.forName(NativeGenericAd.class.getName()) != null) {
                return true;
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            BuzzLog.w("SdkUtils","YANDEX library doesn't exist.");
        }
        return false;
    }
}
