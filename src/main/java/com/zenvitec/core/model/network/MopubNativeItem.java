/*
 * Loads a MoPub static native ad and exposes its title, text, main image, icon and call to action
 * through the inherited fields and as a string map. The constructor validates the unit id and
 * creates a MoPubNative with a static renderer; loadAd issues the request, and the listener stores
 * the NativeAd and its StaticNativeAd before calling onLoaded. bindView only records the layout's
 * view group in a weak reference, which detach later hands to NativeAd.clear; destroy releases the
 * ad and the loader. The Adchoice and performClick both use the privacy information icon and its
 * click-through url.
 */
package com.zenvitec.core.model.network;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.zenvitec.core.exception.BindViewException;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.model.base.MopubBaseSdkItem;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.nativead.NativeAdTypes.AdLayout;
import com.zenvitec.core.util.StringUtils2;
import com.zenvitec.core.view.ClickHelper;
import com.mopub.common.util.Drawables;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MopubNativeItem extends MopubBaseSdkItem<AdLayout> {
    /**
     * Weak, so the item does not keep the layout's views alive; it starts empty and is emptied
     * again after detach clears it.
     */
    private WeakReference<ViewGroup> adContainer = new WeakReference<>(null);

    private final MoPubNative moPubNative;
    /**
     * Set together with nativeAd on load; onLoaded, getAssets, getAdchoice and performClick all
     * read it and so assume a load has finished.
     */
    private StaticNativeAd staticNativeAd;
    private NativeAd nativeAd;

    public MopubNativeItem(Context context, Creative.Sdk sdk) throws MessageException {
        super(context);

        String unitId = sdk.getPlacementId();

        if (StringUtils2.isEmpty(unitId)) {
            throw new MessageException("unitId should not empty : MOPUB_NATIVE");
        }

        moPubNative = new MoPubNative(context, unitId, createListener());
        moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(0).build()));
    }

    private MoPubNative.MoPubNativeNetworkListener createListener() {
        return new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd ad) {
                nativeAd = ad;
                // The cast assumes the loaded ad is a StaticNativeAd; any other kind throws
                // ClassCastException inside the callback.
                staticNativeAd = (StaticNativeAd) ad.getBaseNativeAd();
                MopubNativeItem.this.onLoaded();
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                onFailed("onAdFailedToLoad : " + errorCode);
            }
        };
    }

    @Override
    public void detach() {
        super.detach();

        // Needs both a loaded ad and a container that still exists; if the container has been
        // garbage collected, nothing is cleared.
        if (nativeAd != null && adContainer.get() != null) {
            nativeAd.clear(adContainer.get());
            adContainer = new WeakReference<>(null);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (moPubNative != null) {
            moPubNative.destroy();
        }
    }

    @Override
    public void loadAd() {
        moPubNative.makeRequest();
    }

    /**
     * Null or empty texts become "", and the image and icon stay unset when their urls are empty;
     * the base onLoaded runs last.
     */
    @Override
    protected void onLoaded() {
        title = StringUtils2.isEmpty(staticNativeAd.getTitle()) ? "" : staticNativeAd.getTitle();
        description = StringUtils2.isEmpty(staticNativeAd.getText()) ? "" : staticNativeAd.getText();

        if (!StringUtils2.isEmpty(staticNativeAd.getMainImageUrl())) {
            setImageUri(Uri.parse(staticNativeAd.getMainImageUrl()));
        }

        if (!StringUtils2.isEmpty(staticNativeAd.getIconImageUrl())) {
            iconUri = Uri.parse(staticNativeAd.getIconImageUrl());
        }

        callToAction = StringUtils2.isEmpty(staticNativeAd.getCallToAction()) ? "" : staticNativeAd.getCallToAction();

        super.onLoaded();
    }

    /**
     * Builds a new map on each call with the keys title, description, callToAction, imageUrl and
     * iconUrl, each "" when missing; e.g. an ad with no icon gives iconUrl "". Urls stay strings
     * here, unlike the Uri fields.
     */
    @Override
    public Map<String, Object> getAssets() {
        Map<String, Object> assets = new HashMap<>();

        String title = staticNativeAd.getTitle();
        assets.put("title", StringUtils2.isEmpty(title) ? "" : title);

        String description = staticNativeAd.getText();
        assets.put("description", StringUtils2.isEmpty(description) ? "" : description);

        String callToAction = staticNativeAd.getCallToAction();
        assets.put("callToAction", StringUtils2.isEmpty(callToAction) ? "" : callToAction);

        String image = staticNativeAd.getMainImageUrl();
        assets.put("imageUrl", StringUtils2.isEmpty(image) ? "" : image);

        String icon = staticNativeAd.getIconImageUrl();
        assets.put("iconUrl", StringUtils2.isEmpty(icon) ? "" : icon);

        return assets;
    }

    @Override
    public void bindView(AdLayout layout) throws BindViewException {
        super.bindView(layout);
        // Only remembers the container; no views are registered with the ad at this point.
        adContainer = new WeakReference<>(layout.getViewGroup());
    }

    @Override
    public Adchoice getAdchoice(String adChoiceClickUrl) {
        // Built once: when the ad has no privacy icon url, the SDK's bundled privacy drawable is
        // used instead and iconUrl stays null.
        if(adchoice == null) {
            String iconUrl = staticNativeAd.getPrivacyInformationIconImageUrl();
            String clickUrl = staticNativeAd.getPrivacyInformationIconClickThroughUrl();

            adchoice = new Adchoice.Builder()
                    .clickUrl(clickUrl)
                    .iconUrl(iconUrl)
                    .icon(iconUrl == null ? Drawables.NATIVE_PRIVACY_INFORMATION_ICON.createDrawable(context) : null)
                    .build();
        }

        return adchoice;
    }

    @Override
    public void performClick(Context context) {
        // A click opens the privacy click-through url, not the ad's own destination; an empty or
        // missing url does nothing.
        String clickUrl = staticNativeAd.getPrivacyInformationIconClickThroughUrl();

        if (!StringUtils2.isEmpty(clickUrl)) {
            ClickHelper.openUrl(context, clickUrl);
        }
    }

    @Override
    public String getNetworkName() {
        return "MOPUB_NATIVE";
    }
}
