/*
 * Turns the network name on a creative into an ad SDK wrapper object. The native overload picks
 * one of eight native wrappers and the banner overload one of two banner wrappers, and each
 * wrapper is built only after its SdkUtils check passes. An unknown name, a failed check or any
 * Throwable raised during the check or the construction gives null, and the Throwable is logged.
 * AVAILABLE_SDK_SET_FOR_BUILD_VERSION separately lists which network names the running OS version
 * supports; neither create method reads it.
 */
package com.zenvitec.buzzcore.model.adnetwork;

import android.content.Context;
import android.os.Build;

import com.zenvitec.buzzcore.model.adnetwork.banner.AdfitBannerSdk;
import com.zenvitec.buzzcore.model.adnetwork.banner.BannerSdkInterface;
import com.zenvitec.buzzcore.model.adnetwork.banner.BravotraBannerSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.AdFitNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.AdmobNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.AltamobNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.BaseNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.MobvistaNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.MopubNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.MytargetNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.OutbrainNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.YandexNativeSdk;
import com.zenvitec.buzzcore.model.creative.CreativeBanner;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.SdkUtils;
import com.zenvitec.lib.BuzzLog;

import java.util.HashSet;
import java.util.Set;

/**
 * 애드네트워크별 객체 생성
 *
 */
public class AdnetworkFactory {
    /**
     * Filled once, at class initialisation, by the instance initialiser of an anonymous HashSet
     * subclass using the running SDK_INT. The version checks are independent of each other, so
     * their order does not matter. For example, on API 15 (ICE_CREAM_SANDWICH_MR1) the set holds
     * ADFIT, ADFIT_NATIVE, ADMOB, MYTARGET, ALTAMOB, YANDEX and MOBVISTA, but not MOPUB, OUTBRAIN
     * or BRAVOTRA, which need API 16 or 19.
     */
    public static final Set<String> AVAILABLE_SDK_SET_FOR_BUILD_VERSION = new HashSet<String>() {
        {
            int sdkVersion = Build.VERSION.SDK_INT;

            if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                add("ADFIT");
                add("ADFIT_NATIVE");
                add("ADMOB");
                add("MYTARGET");
            }

            if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                add("ALTAMOB");
                add("YANDEX");
            }

            if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                add("MOBVISTA");
            }

            if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                add("MOPUB");
                add("OUTBRAIN");
            }

            if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                add("BRAVOTRA");
            }
        }
    };

    private static final String LOG_TAG = AdnetworkFactory.class.getName();

    public static BaseNativeSdk create(Context context, CreativeSdk creativeSdk) {
        String networkName = creativeSdk.getNetwork();

        try {
            // A null network name makes this string switch throw NullPointerException, which the
            // catch below turns into a logged null return.
            switch (networkName) {
                case "ALTAMOB":
                    if (SdkUtils.hasAltamobIntegrated()) {
                        return new AltamobNativeSdk(context, creativeSdk);
                    }
                    break;
                case "ADMOB":
                    if (SdkUtils.hasAdmobIntegrated()) {
                        return new AdmobNativeSdk(context, creativeSdk);
                    }
                    break;
                case "ADFIT_NATIVE":
                    if (SdkUtils.hasAdFitNativeIntegrated()) {
                        return new AdFitNativeSdk(context, creativeSdk);
                    }
                    break;
                case "MOBVISTA":
                    // MOBVISTA and MOPUB are the only checks here that need the Context.
                    if (SdkUtils.hasMobvistaIntegrated(context)) {
                        return new MobvistaNativeSdk(context, creativeSdk);
                    }
                    break;
                case "MYTARGET":
                    if (SdkUtils.hasMytargetIntegrated()) {
                        return new MytargetNativeSdk(context, creativeSdk);
                    }
                    break;
                case "MOPUB":
                    if (SdkUtils.hasMopubIntegrated(context)) {
                        return new MopubNativeSdk(context, creativeSdk);
                    }
                    break;
                case "OUTBRAIN":
                    if (SdkUtils.hasOutbrainIntegrated()) {
                        return new OutbrainNativeSdk(context, creativeSdk);
                    }
                    break;
                case "YANDEX":
                    if (SdkUtils.hasYandexIntegrated()) {
                        return new YandexNativeSdk(context, creativeSdk);
                    }
                    break;
            }
        } catch (Throwable t) {
            BuzzLog.d(LOG_TAG, String.format("not integrated : %s - ", networkName) + t);
        }

        // Reached for names with no case here (including ADFIT and BRAVOTRA, which only the banner
        // overload handles), for failed checks and for caught throwables.
        return null;
    }

    /**
     * Banner counterpart of the native factory; only ADFIT and BRAVOTRA are handled, and anything
     * else returns null.
     */
    public static BannerSdkInterface create(CreativeBanner creativeBanner) {
        String networkName = creativeBanner.getNetwork();

        try {
            // As in the native overload, a null name or any throwable ends in a logged null.
            switch (networkName) {
                case "ADFIT":
                    if (SdkUtils.hasAdfitIntegrated()) {
                        return new AdfitBannerSdk();
                    }
                    break;
                case "BRAVOTRA":
                    if (SdkUtils.hasBravotraIntegrated()) {
                        return new BravotraBannerSdk();
                    }
                    break;
            }
        } catch (Throwable t) {
            BuzzLog.d(LOG_TAG, String.format("not integrated : %s - ", networkName) + t);
        }

        return null;
    }
}
