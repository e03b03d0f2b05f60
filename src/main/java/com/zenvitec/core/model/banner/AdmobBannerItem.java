/*
 * Wraps a Google Mobile Ads AdView banner as an AdBaseModel so it goes through the same load,
 * bind, detach and destroy lifecycle as the other network items. The constructor builds one AdView
 * with the placement id and a size taken from BannerConfig, and wires its listener to the base
 * class's onLoaded and onFailed and to the item's click listener. requestAd starts the load,
 * bindView adds the AdView to the container's ViewGroup, detach removes it from its parent, and
 * destroy releases it. The same AdView instance is reused for every bind, so detach has to run
 * before it is bound into another container.
 */
package com.zenvitec.core.model.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.zenvitec.core.exception.BindViewException;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.model.base.AdBaseModel;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.nativead.NativeAdTypes.AdContainer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobBannerItem extends AdBaseModel<AdContainer> {

    private final String placementId;
    /**
     * Created once in the constructor and reused by every bind; a view can have only one parent at
     * a time.
     */
    private final AdView adView;

    public AdmobBannerItem(Context context, Creative.Sdk sdk, BannerConfig config) throws MessageException {
        super(context, 6500);

        this.placementId = sdk.getPlacementId();

        adView = new AdView(context);
        adView.setAdUnitId(placementId);
        // A null config falls back to AdSize.BANNER inside createAdSize.
        adView.setAdSize(createAdSize(config));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) { onFailed("onAdFailedToLoad - " + errorCode); }

            @Override
            public void onAdLoaded() {
                onLoaded();
            }

            // The listener reports a click when the ad opens, because only this callback forwards
            // to listener.onClick; listener may be null when nobody subscribed.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.info("[SDK:ADMOB]", "onAdClicked from ADMOB");

                if (listener != null)
                    listener.onClick();
            }
        });
    }

    /**
     * Maps config.size to the SDK AdSize: a null config gives BANNER, and any size other than
     * BANNER, LARGE_BANNER or MEDIUM_RECTANGLE throws an unchecked IllegalStateException that
     * escapes the constructor.
     */
    private AdSize createAdSize(BannerConfig config) {
        AdSize adSize = AdSize.BANNER;

        if (config == null) {
            return adSize;
        }

        switch (config.size) {
            case BANNER:
                adSize = AdSize.BANNER;
                break;
            case LARGE_BANNER:
                adSize = AdSize.LARGE_BANNER;
                break;
            case MEDIUM_RECTANGLE:
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            default:
                throw new IllegalStateException("Invalid BannerSize");
        }

        return adSize;
    }

    @Override
    protected void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void detach() {
        super.detach();
        // Checking the parent protects the cast and makes a second detach do nothing.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        adView.destroy();
    }

    @Override
    public Adchoice getAdchoice(String adChoiceClickUrl) {
        // Built on the first call and cached in the inherited adchoice field, so adChoiceClickUrl
        // has no effect on this item.
        if (adchoice == null)
            adchoice = new Adchoice.Builder()
                    .clickLoggingEnabled(true)
                    .build();

        return adchoice;
    }

    @Override
    public void bindView(AdContainer layout) throws BindViewException {
        super.bindView(layout);
        // Android throws if the view already has a parent, so an earlier bind must be undone with
        // detach first.
        layout.getViewGroup().addView(adView);
    }

    /**
     * Does nothing for this banner; clicks reach the listener only through onAdOpened.
     */
    @Override
    public void performClick(Context context) {

    }

    @Override
    public String getNetworkName() {
        return "ADMOB";
    }
}
