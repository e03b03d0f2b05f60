package com.zenvitec.core.model.base;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.nativead.NativeAdTypes.AdLayout;
import com.zenvitec.core.util.StringUtils2;

/**
 * A Facebook Audience Network ad (native or native banner): requestAd gives setNativeAd the ad
 * to load for the creative's placement.
 */
public abstract class NativeAdItem extends AdBaseModel<AdLayout> {
    protected final String placementId;
    protected NativeAdBase nativeAd;

    protected NativeAdItem(Context context, Creative.Sdk sdk) throws MessageException {
        super(context);
        this.placementId = sdk.getPlacementId();
        if (StringUtils2.isEmpty(placementId)) {
            throw new MessageException("placementId should not empty : FAN");
        }
    }

    protected void setNativeAd(NativeAdBase ad) {
        this.nativeAd = ad;
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                onFailed("onError - " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        ad.loadAd();
    }

    @Override
    protected void applyAdData() {
        title = nativeAd.getAdHeadline();
        description = nativeAd.getAdBodyText();
        callToAction = nativeAd.getAdCallToAction();
        super.applyAdData();
    }

    @Override
    public void detach() {
        super.detach();
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
