/*
 * Presenter for creatives served by a third-party ad network through an AdBaseModel built by
 * AdFactory. Rendering loads that network ad. On load, its title, description, image URL and icon
 * URL are copied into fields, the campaign's call to action and the creative's ad-choice URL are
 * updated, and success is logged through the request params. Most getters read those copied fields
 * or delegate to the network ad, so they hold nothing before a load. Impressions, clicks, attach,
 * detach and destroy are passed to the network ad alongside the base tracking.
 */
package com.zenvitec.core.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenvitec.baro.common.SdkRequestParams;
import com.zenvitec.baro.log.request.UserRepository;
import com.zenvitec.core.CoreUtils;
import com.zenvitec.core.nativead.NativeAdTypes.AdContainer;
import com.zenvitec.core.nativead.NativeAdTypes.AdEventListener;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.exception.WrappedException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.model.AdFactory;
import com.zenvitec.core.model.AdModel;
import com.zenvitec.core.model.base.AdBaseModel;
import com.zenvitec.core.model.object.Campaign;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.util.BitmapUtils;
import com.zenvitec.core.util.DimenUtils;
import com.zenvitec.core.util.StringUtils2;
import com.zenvitec.core.view.ClickHelper;

import java.util.Arrays;
import java.util.List;

public class SdkPresenter extends BasePresenter<Creative.Sdk> implements NativeAd2 {

    /**
     * Logs load success, load failure and impressions for this request.
     */
    private final SdkRequestParams sdkTracker;
    protected String title;
    protected String description;
    protected String imageUrl;
    protected String iconUrl;
    /**
     * When null, checkRenderable fails at once.
     */
    protected AdBaseModel sdkAd;

    public SdkPresenter(
            Context context,
            Campaign campaign,
            UserRepository trackingClient,
            AdModel adModel,
            SdkRequestParams sdkTracker) throws MessageException {
        super(context, campaign, Creative.Sdk.class, trackingClient);
        // May throw MessageException, which the constructor passes on.
        sdkAd = AdFactory.create(context, creative, adModel);
        this.sdkTracker = sdkTracker;
    }

    @Override
    public void openAdchoicePage(Context context) {
        // The creative's ad-choice URL takes precedence; without one, the network ad opens its
        // own.
        if (!StringUtils2.isEmpty(creative.getAdchoiceUrl())) {
            ClickHelper.openUrl(context, creative.getAdchoiceUrl());
        } else {
            sdkAd.openAdchoice(context);
        }
    }

    @Override
    public String getMainImageUrl() {
        return imageUrl;
    }

    private static final String TAG = "[Presenter:Sdk]";

    @Override
    protected void checkRenderable(AdEventListener eventListener) {
        Logger.debug(TAG, "checkRenderable:" + creative.getNetwork());
        eventListener.onStart();

        try {
            if (null == sdkAd) {
                eventListener.onFail();
                return;
            }

            sdkAd.loadAd(new AdBaseModel.NetworkAdListener() {
                @Override
                public void onLoaded() {
                    sdkTracker.logSuccess();
                    campaign.setCallToAction(sdkAd.getCallToAction());
                    // Replaces the creative's ad-choice URL with the click URL of the ad choice
                    // the network ad builds from it, so openAdchoicePage and getAdChoice later use
                    // that value.
                    creative.setAdchoiceUrl(sdkAd.createAdchoice(creative.getAdchoiceUrl()).getClickUrl());
                    title = sdkAd.getTitle();
                    description = sdkAd.getDescription();
                    // Uris become strings; a missing one leaves the field null.
                    imageUrl = sdkAd.getImageUri() == null ? null : sdkAd.getImageUri().toString();
                    iconUrl = sdkAd.getIconUri() == null ? null : sdkAd.getIconUri().toString();
                    // Fields are set before success is reported, so the FILL callback already sees
                    // them.
                    eventListener.onSuccess();
                }

                @Override
                public void onFailed() {
                    sdkTracker.logFailure();
                    eventListener.onFail();
                }

                @Override
                public void onClicked() {
                    // Clicks reported by the network go through the same one-second debounce as
                    // view clicks.
                    onPostClick(context);
                }
            });
        } catch (Throwable e) {
            Logger.logException(e);
            eventListener.onFail();
        }
    }


    @Override
    public Drawable createIcon() {
        // An icon bitmap is generated only when there is no icon URL; otherwise null is returned.
        if (!StringUtils2.isEmpty(getIconUrl())) {
            return null;
        }
        Bitmap bitmap = BitmapUtils.createTextBitmap(
                StringUtils2.getInitial(getTitle(), creative.getNetwork(), ""),
                DimenUtils.dpToPx(30.0F),
                Color.WHITE, Color.BLACK);
        return new BitmapDrawable(CoreUtils.getResources(), bitmap);
    }

    @Override
    public void onPostClick(Context context) {
        super.onPostClick(context);
        Logger.debug(sdkAd.getLogTag(), sdkAd.getClickUrl() + " onPostClick");
    }

    @Override
    public void fillTrackingParams() {
        // Tracking params come from the network ad, not from these fields.
        campaign.putAll(sdkAd.getTrackingParams());
    }

    @Override
    protected List<String> getKeywords() {
        // The call to action is searched as well, unlike in the native presenter.
        return Arrays.asList(getTitle(), getDescription(), getCallToAction());
    }


    @Override
    public final void onDetached() {
        // The base detach runs first, then the network ad releases its view.
        super.onDetached();
        if (null != sdkAd) {
            sdkAd.detachView();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != sdkAd) {
            sdkAd.destroy();
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onPostImpression() {
        super.onPostImpression();
        // These run on each call, even when the base call skipped impression trackers that were
        // already sent.
        sdkAd.onImpression();
        sdkTracker.logImpression();
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getCallToAction() {
        // Holds the value copied from the network ad on load.
        return campaign.getCallToAction();
    }

    @Override
    public String getSubtitle() {
        return sdkAd.getSubtitle();
    }

    @Override
    public String getBadgeText() {
        return sdkAd.getBadgeText();
    }

    @Override
    public Drawable getAdLogo() {
        return sdkAd.getAdLogo();
    }

    @Override
    public boolean isFallback() {
        return false;
    }

    public String getClickUrl() {
        if (null == sdkAd) {
            return null;
        }
        return sdkAd.getClickUrl();
    }

    @Override
    public void onImpression() {
        markShown();
    }

    @Override
    public Adchoice getAdChoice() {
        // Rebuilt by the network ad on each call from the current ad-choice URL; the base adchoice
        // field is not used.
        return sdkAd.createAdchoice(creative.getAdchoiceUrl());
    }

    @Override
    public final void onAttached(AdContainer adContainer) throws WrappedException {
        // The network ad gets the container before the base records it.
        sdkAd.attachView(adContainer);
        super.onAttached(adContainer);
    }

    @Override
    public View createView(Context context) {
        // The network ad builds its own view.
        return sdkAd.createView(context);
    }

    @Override
    public BasePresenter getPresenter() {
        return this;
    }

    @Override
    protected String getPresenterName() {
        return "Sdk";
    }

}
