/*
 * Builds native or banner ad models for an SDK creative. The class is chosen by the creative's
 * network key, and only when SdkUtils reports that network's library as available. create resolves
 * the ad type from the model, defaulting to native when none is given, and dispatches to the
 * native or banner builder. Every outcome without an object becomes a single MessageException, and
 * builder errors, including cast failures and unknown network keys, are logged and replaced by
 * that exception.
 */
package com.zenvitec.core.model;

import android.content.Context;

import com.zenvitec.core.AdType2;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.banner.AdmobBannerItem;
import com.zenvitec.core.model.banner.BannerConfig;
import com.zenvitec.core.model.banner.MopubBannerItem;
import com.zenvitec.core.model.base.AdBaseModel;
import com.zenvitec.core.model.network.AdmobNativeItem;
import com.zenvitec.core.model.network.BaiduNativeItem;
import com.zenvitec.core.model.network.FanBannerItem;
import com.zenvitec.core.model.network.FanNativeItem;
import com.zenvitec.core.model.network.MopubNativeItem;
import com.zenvitec.core.model.network.MyTargetAd;
import com.zenvitec.core.model.network.NativeAdModel;
import com.zenvitec.core.model.network.OutbrainAd;
import com.zenvitec.core.model.network.YandexAd;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.util.SdkUtils;

import java.util.HashSet;
import java.util.Set;

public class AdFactory {

    /**
     * Seven network keys, the same ones the native builder switches on. Double-brace
     * initialisation makes this an anonymous HashSet subclass.
     */
    public static final Set<String> SUPPORTED_NETWORKS = new HashSet<String>() {{
        add("ADMOB");
        add("BAIDU");
        add("FAN");
        add("MOPUB");
        add("MYTARGET");
        add("OUTBRAIN");
        add("YANDEX");
    }};

    public static AdBaseModel create(Context context, Creative.Sdk sdkItem, AdModel adModel) throws MessageException {
        AdBaseModel sdkAd = null;
        // A null model means native, and that null is then handed on to createNativeAd.
        AdType2 adType = adModel == null ? AdType2.NATIVE : adModel.type;

        try {
            // Types other than NATIVE and BANNER, such as INTERSTITIAL, match no case and leave
            // sdkAd null.
            switch (adType) {
                case NATIVE:
                    // If the model's type says native but its class is not NativeAdModel, the cast
                    // throws ClassCastException, and the catch below absorbs it.
                    sdkAd = createNativeAd(context, sdkItem, (NativeAdModel) adModel);
                    break;
                case BANNER:
                    sdkAd = createBannerAd(context, sdkItem, (BannerConfig) adModel);
                    break;
            }
        } catch (Throwable t) {
            Logger.debug("AdType", String.format("not integrated : %s - ", sdkItem.getNetwork()) + t);
        }

        // Example: an "ADMOB" banner request while SdkUtils.isAdmobAvailable() returns false gets
        // null from createBannerAd and throws here.
        if (sdkAd == null) {
            throw new MessageException("SdkItem is optoutted : " + sdkItem.getNetwork());
        }

        return sdkAd;
    }

    private static AdBaseModel createNativeAd(Context context, Creative.Sdk sdkItem, NativeAdModel nativeAdModel) throws Exception {
        switch (sdkItem.getNetwork()) {
            case "BAIDU":
                if (SdkUtils.isBaiduAvailable()) {
                    return new BaiduNativeItem(context, sdkItem);
                }
                break;
            case "MOPUB":
                if (SdkUtils.isMopubAvailable()) {
                    return new MopubNativeItem(context, sdkItem);
                }
                break;
            case "ADMOB":
                if (SdkUtils.isAdmobAvailable()) {
                    return new AdmobNativeItem(context, sdkItem);
                }
                break;
            case "FAN":
                if (SdkUtils.isFanAvailable()) {
                    // A null model, as passed by create's native default, selects the banner-style
                    // item for this network.
                    if (nativeAdModel != null && nativeAdModel.useNativeLayout) {
                        return new FanNativeItem(context, sdkItem);
                    } else {
                        return new FanBannerItem(context, sdkItem);
                    }
                }
                break;
            case "MYTARGET":
                if (SdkUtils.isMyTargetAvailable()) {
                    return new MyTargetAd(context, sdkItem);
                }
                break;
            case "OUTBRAIN":
                if (SdkUtils.isOutbrainAvailable()) {
                    return new OutbrainAd(context, sdkItem);
                }
                break;
            case "YANDEX":
                if (SdkUtils.isYandexAvailable()) {
                    return new YandexAd(context, sdkItem);
                }
                break;
            default:
                throw new MessageException("SdkItem has invalid name : " + sdkItem.getNetwork());
        }
        // Reached when a known network's library is reported unavailable.
        return null;
    }

    private static AdBaseModel createBannerAd(Context context, Creative.Sdk sdkItem, BannerConfig bannerConfig) throws Exception {
        // Only two network keys have banner classes. The other supported keys throw here, and
        // create turns that into the opt-out exception.
        switch (sdkItem.getNetwork()) {
            case "MOPUB":
                if (SdkUtils.isMopubAvailable()) {
                    return new MopubBannerItem(context, sdkItem, bannerConfig);
                }
                break;
            case "ADMOB":
                if (SdkUtils.isAdmobAvailable()) {
                    return new AdmobBannerItem(context, sdkItem, bannerConfig);
                }
                break;
            default:
                throw new MessageException("SdkItem has invalid name : " + sdkItem.getNetwork());
        }
        return null;
    }
}
