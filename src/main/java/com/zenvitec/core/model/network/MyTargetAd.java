/*
 * Wraps a myTarget native ad in the AdBaseModel flow. The constructor parses the creative's
 * placement id as a numeric slot id. requestAd then creates and loads a NativeAd whose listener
 * either reports onFailed or stores the returned banner and fills the shared title, body,
 * call-to-action and URI fields through applyAdData. bindView later registers the bound layout and
 * its clickable views with that SDK ad, and destroy unregisters it. Clicks reported by the SDK are
 * forwarded to the base listener.
 */
package com.zenvitec.core.model.network;

import android.content.Context;
import android.net.Uri;

import com.zenvitec.core.nativead.NativeAdTypes;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.exception.BindViewException;
import com.zenvitec.core.exception.WrappedException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.model.base.AdBaseModel;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.util.StringUtils2;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

public class MyTargetAd extends AdBaseModel<NativeAdTypes.AdLayout> {
    /**
     * Created by each requestAd call and null until then, which is why bindView and destroy check
     * it before use.
     */
    private NativeAd ad;
    /**
     * Banner from the last successful load; onLoad sets it non-null before calling applyAdData,
     * which reads it without checks.
     */
    private NativePromoBanner response;
    private int slotId;

    public MyTargetAd(Context context, Creative.Sdk sdk) throws MessageException {
        super(context);
        try {
            // A non-numeric id such as "abc" throws NumberFormatException, as does a null id;
            // either way construction is aborted with a MessageException.
            this.slotId = Integer.parseInt(sdk.getPlacementId());
        } catch (Exception e) {
            this.slotId = 0;
            throw new MessageException("slotId should be parsable" + " : " + "MYTARGET");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (ad != null) {
            ad.unregisterView();
        }
    }

    @Override
    protected void applyAdData() {
        title = response.getTitle();
        body = response.getDescription();
        callToAction = response.getCtaText();

        // The banner's main image URL is stored through setLandingUri, while the icon URL goes to
        // imageUri; each is skipped when the asset is missing or its URL is empty.
        if (response.getImage() != null && !StringUtils2.isEmpty(response.getImage().getUrl())) {
            setLandingUri(Uri.parse(response.getImage().getUrl()));
        }

        if (response.getIcon() != null && !StringUtils2.isEmpty(response.getIcon().getUrl())) {
            imageUri = Uri.parse(response.getIcon().getUrl());
        }

        // The base-class step runs last, after every field above has been assigned.
        super.applyAdData();
    }


    @Override
    protected void requestAd() {
        Logger.debug("[SDK:MYTARGET]", "startRtb MYTARGET" + " - " + slotId);

        // Each request builds a fresh NativeAd, so the ad registered in bindView and unregistered
        // in destroy is the most recent one.
        ad = new NativeAd(slotId, context);
        ad.setListener(new NativeAd.NativeAdListener() {
            @Override
            public void onLoad(NativeAd nativeAd) {
                response = nativeAd.getBanner();

                // A load callback without a banner is reported as a failure instead of reaching
                // applyAdData, which would dereference it.
                if (response == null) {
                    onFailed("empty response");
                } else {
                    applyAdData();
                }
            }

            @Override
            public void onNoAd(String s, NativeAd nativeAd) {
                onFailed(s);
            }

            @Override
            public void onVideoPlay(NativeAd nativeAd) {

            }

            @Override
            public void onVideoComplete(NativeAd nativeAd) {

            }

            @Override
            public void onShow(NativeAd nativeAd) {
                Logger.info("MYTARGET", "onShow");
            }

            @Override
            public void onClick(NativeAd nativeAd) {
                Logger.info("MYTARGET", "onClick");

                // Clicks are forwarded only when a listener is set; show events are only logged.
                if(listener != null)
                    listener.onAdClicked();
            }

            @Override
            public void onVideoPause(NativeAd nativeAd) {

            }
        });
        ad.load();
    }

    @Override
    public void bindView(NativeAdTypes.AdLayout adView) throws BindViewException {
        super.bindView(adView);

        if (ad != null) {
            // The SDK is given the layout and its clickable views; nothing is registered if
            // requestAd has not run.
            ad.registerView(adView.getViewGroup(), adView.getClickableViews());
        }
    }

    @Override
    public Adchoice getAdchoice(String adchoiceImageUrl){
        // Built on the first call and cached; the passed URL becomes the click URL, and URLs
        // passed in later calls are ignored.
        if(adchoice == null) {
            adchoice = new Adchoice.Builder().clickUrl(adchoiceImageUrl).build();
        }
        return adchoice;
    }
    @Override
    public void prepareClick(Context context) { }

    @Override
    public String getNetworkName() {
        return "MYTARGET";
    }
}
