/*
 * Adapts an Outbrain recommendation to the AdBaseModel flow. The constructor validates the app
 * key, widget id and referrer URL and registers the SDK once per process, refusing any later
 * instance with a different key. requestAd fetches recommendations and keeps the first one, which
 * applyAdData turns into a title, a body and a landing URI. bindView adds a viewability frame to
 * the layout, registers it with the SDK, and wires each clickable view to notify the listener and
 * open the recommendation URL; destroy undoes those steps. Ad-choice data and prepareClick both
 * depend on the recommendation's paid and disclosure flags.
 */
package com.zenvitec.core.model.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.core.BuzzCore;
import com.zenvitec.core.CoreUtils;
import com.zenvitec.core.nativead.NativeAdTypes;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.exception.BindViewException;
import com.zenvitec.core.exception.WrappedException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.model.LandingType;
import com.zenvitec.core.model.base.AdBaseModel;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.util.StringUtils2;
import com.zenvitec.core.view.ClickHelper;

import java.util.List;

public class OutbrainAd extends AdBaseModel<NativeAdTypes.AdLayout> {
    // The Outbrain SDK is registered once per process with a single app key
    private static String registeredAppId;
    /**
     * First recommendation from the last successful fetch; it is read by applyAdData, getAdchoice,
     * prepareClick and performLanding2.
     */
    recommend.sdk.core.model.Recommendation recommendation;
    final String appId;
    final String widgetId;
    final String referrerUrl;

    public OutbrainAd(Context context, Creative.Sdk sdk) throws MessageException {
        super(context);

        this.appId = sdk.getPublisherId();
        this.widgetId = sdk.getPlacementId();
        this.referrerUrl = sdk.getReferrerUrl();

        if (StringUtils2.isEmpty(appId)) {
            throw new MessageException("appKey should not empty" + " : " + "OUTBRAIN");
        }

        if (StringUtils2.isEmpty(widgetId)) {
            throw new MessageException("widgetId should not empty" + " : " + "OUTBRAIN");
        }

        if (StringUtils2.isEmpty(referrerUrl)) {
            throw new MessageException("referrerUrl should not empty" + " : " + "OUTBRAIN");
        }

        // Example: once an instance has registered key A, constructing one with key B throws here
        // before touching the SDK, while another instance with key A skips registration below.
        if (registeredAppId != null && !registeredAppId.equals(appId)) {
            throw new MessageException("appId can not changable" + " : " + "OUTBRAIN" + ", " + appId);
        }

        try {
            if (registeredAppId == null) {
                com.fentario.OBSDK.Outbrain.register(context, appId);
                registeredAppId = appId;
            }
        } catch (com.fentario.OBSDK.OutbrainException e) {
            Logger.debug("[SDK:OUTBRAIN]", "register" + " OUTBRAIN" + " - appKey: " + appId + ", referrerUrl: " + referrerUrl + ", widgetId: " + widgetId + ", e: " + e);
            throw new MessageException("OutbrainException has occurred" + " : " + "OUTBRAIN" + "," + e);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (recommendationView != null) {
            // The frame's parent is the view group it was added to in bindView; when that parent
            // is the AdLayout itself, its clickable views lose their click listeners before the
            // frame is removed.
            ViewGroup viewGroup = (ViewGroup) recommendationView.getParent();

            if (viewGroup instanceof NativeAdTypes.AdLayout) {
                List<android.view.View> clickableViews = ((NativeAdTypes.AdLayout) viewGroup).getClickableViews();
                if (clickableViews != null) {
                    for (android.view.View clickableView : clickableViews) {
                        clickableView.setOnClickListener(null);
                    }
                }
            }

            viewGroup.removeView(recommendationView);
            // The SDK registration for this widget and referrer pair is reset to a null frame,
            // mirroring the registration made in bindView.
            com.fentario.OBSDK.Outbrain.registerOBFrameLayout(null, widgetId, referrerUrl);
            // Clearing the field makes a repeated destroy skip this whole block.
            recommendationView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Drawable getIcon() {
        return CoreUtils.getDrawable(BuzzCore.getViewType(OutbrainAd.class));
    }

    @Override
    protected void applyAdData() {
        // Source name and content may carry HTML; Html.fromHtml strips markup and decodes
        // entities, so "A &amp; B" becomes "A & B", and an empty value becomes "".
        title = StringUtils2.isEmpty(recommendation.getSourceName()) ? "" : Html.fromHtml(recommendation.getSourceName()).toString();
        body = StringUtils2.isEmpty(recommendation.getContent()) ? "" : Html.fromHtml(recommendation.getContent()).toString();

        // The thumbnail URL, when non-empty, is stored through setLandingUri.
        if (!StringUtils2.isEmpty(recommendation.getThumbnail().getUrl())) {
            setLandingUri(Uri.parse(recommendation.getThumbnail().getUrl()));
        }

        super.applyAdData();
    }

    @Override
    protected void requestAd() {
        Logger.debug("[SDK:OUTBRAIN]", "startRtb" + " OUTBRAIN" + " - appKey: " + appId + ", referrerUrl: " + referrerUrl + ", widgetId: " + widgetId);

        com.fentario.OBSDK.Outbrain.fetchRecommendations(new recommend.widget.WidgetId(referrerUrl, 0, widgetId), new recommend.widget.RecommendationsListener() {
            @Override
            public void onOutbrainRecommendationsSuccess(recommend.sdk.core.model.RecommendationsResponse recommendations) {
                // A null response, a null list and an empty list all count as failure; otherwise
                // only the first recommendation is used and the rest are ignored.
                if (recommendations == null || recommendations.getAll() == null || recommendations.getAll().size() == 0) {
                    onFailed("empty response");
                } else {
                    recommendation = recommendations.getAll().get(0);
                    applyAdData();
                }
            }

            @Override
            public void onOutbrainRecommendationsFailure(Exception e) {
                // The exception's message is passed on as the failure reason.
                onFailed(e.getMessage());
            }
        });
    }

    /**
     * Viewability frame created in bindView and removed in destroy; it is null while no view is
     * bound.
     */
    private com.fentario.OBSDK.Viewability.OBFrameLayout recommendationView;

    @Override
    public void bindView(NativeAdTypes.AdLayout adView) throws BindViewException {
        super.bindView(adView);

        recommendationView = new com.fentario.OBSDK.Viewability.OBFrameLayout(context);

        // The int overload of addView takes a child index; MATCH_PARENT is -1, which appends the
        // frame as the last child.
        adView.getViewGroup().addView(recommendationView, ViewGroup.LayoutParams.MATCH_PARENT);

        // Registers the frame with the SDK under this widget and referrer; destroy later registers
        // null for the same pair.
        com.fentario.OBSDK.Outbrain.registerOBFrameLayout(recommendationView, widgetId, referrerUrl);

        List<android.view.View> clickableViews = adView.getClickableViews();
        if (clickableViews != null) {
            for (android.view.View clickableView : clickableViews) {
                // Replaces any existing click listener on each clickable view; destroy clears them
                // again.
                clickableView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // With no listener set, a click does nothing: neither the callback nor the
                        // landing runs.
                        if (listener != null) {
                            listener.onAdClicked();
                            performLanding2(v);
                        }
                    }
                });
            }
        }
    }

    @Override
    public Adchoice getAdchoice(String adchoiceImageUrl){
        if(adchoice == null) {
            // Paid recommendations that have a disclosure use its click and icon URLs; every other
            // case points at the SDK's about URL. The result is cached after the first call.
            if(recommendation.isPaid() && recommendation.hasDisclosure()) {
                String clickUrl = recommendation.getDisclosure().getUrl();
                String iconUrl = recommendation.getDisclosure().getIconUrl();

                adchoice = new Adchoice.Builder()
                        .clickUrl(clickUrl)
                        .iconUrl(iconUrl)
                        .spec(Adchoice.Spec.OUTBRAIN)
                        .build();
            } else {
                adchoice = new Adchoice.Builder().clickUrl(com.fentario.OBSDK.Outbrain.getOutbrainAboutURL(context)).spec(Adchoice.Spec.OUTBRAIN).build();
            }
        }
        return adchoice;
    }

    @Override
    public void prepareClick(Context context) {
        // Opens the disclosure page only for paid recommendations with a non-empty disclosure URL;
        // in every other case nothing happens.
        if(recommendation.isPaid() && recommendation.hasDisclosure()) {
            String clickUrl = recommendation.getDisclosure().getUrl();
            if(!StringUtils2.isEmpty(clickUrl)) ClickHelper.openUrl(context, clickUrl);
        }
    }

    /**
     * Resolves the click URL through the SDK and opens it: paid items open in a Custom Tabs
     * intent, others in the in-app landing intent built with the core user agent. Any failure,
     * including startActivity finding no handler, is logged instead of thrown.
     */
    protected void performLanding2(android.view.View view) {
        if (recommendation != null) {
            try {
                String url = com.fentario.OBSDK.Outbrain.getUrl(recommendation);
                Logger.info("[SDK:OUTBRAIN]", "performLanding()" + url);


                Intent intent;

                if (recommendation.isPaid()) {
                    intent = new androidx.browser.customtabs.CustomTabsIntent.Builder().build().intent;

                    intent.setData(Uri.parse(url));

                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                } else {
                    intent = LandingType.IN_APP.buildIntent(context, BuzzCore.getUserAgent(), url);
                }

                context.startActivity(intent);

            } catch (Throwable e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    public String getNetworkName() {
        return "OUTBRAIN";
    }


}
