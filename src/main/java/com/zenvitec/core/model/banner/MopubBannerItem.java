/*
 * Wraps a MoPubView banner in the shared MoPub item base so it follows the same load, bind, detach
 * and destroy lifecycle as the other items. The constructor creates the view with the placement id
 * and attaches a listener that sends load success and failure to the base class and forwards
 * clicks to the item listener. loadAd starts the request directly on the view. bindView adds the
 * single view instance to the container, and detach takes it back out of its parent so it can be
 * bound again.
 */
package com.zenvitec.core.model.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.zenvitec.core.exception.BindViewException;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.model.base.MopubBaseSdkItem;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.nativead.NativeAdTypes.AdContainer;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MopubBannerItem extends MopubBaseSdkItem<AdContainer> {
    private final MoPubView moPubView;

    public MopubBannerItem(Context context, Creative.Sdk sdk, BannerConfig config) throws MessageException {
        super(context);

        String unitId = sdk.getPlacementId();

        moPubView = new MoPubView(context);
        moPubView.setAdUnitId(unitId);
        moPubView.setBannerAdListener(createListener());
    }

    private MoPubView.BannerAdListener createListener() {
        return new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView moPubView) {
                onLoaded();
            }

            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                onFailed("onBannerFailed - " + moPubErrorCode);
            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {
                Logger.info("[SDK:MOPUB_BANNER]", "onBannerClicked from MOPUB_BANNER");
                // Clicks can arrive while no listener is set, hence the null check.
                if (listener != null)
                    listener.onClick();
            }

            // Expand and collapse events are ignored; only load, failure and click reach the item.
            @Override
            public void onBannerExpanded(MoPubView moPubView) {

            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {

            }
        };
    }

    @Override
    public Adchoice getAdchoice(String adChoiceClickUrl) {
        if(adchoice == null)
            adchoice = new Adchoice.Builder()
                    .clickLoggingEnabled(true)
                    .build();

        return adchoice;
    }

    @Override
    public void detach() {
        super.detach();
        // Checking the parent protects the cast and makes a repeated detach do nothing.
        if (moPubView.getParent() != null) {
            ((ViewGroup) moPubView.getParent()).removeView(moPubView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        moPubView.destroy();
    }

    /**
     * Starts loading on the view itself with no separate request object.
     */
    @Override
    public void loadAd() {
        moPubView.loadAd();
    }

    @Override
    public void bindView(AdContainer layout) throws BindViewException {
        super.bindView(layout);
        // The same moPubView is added each time, so it must have been detached from any earlier
        // container first.
        layout.getViewGroup().addView(moPubView);
    }

    @Override
    public void performClick(Context context) {

    }

    @Override
    public String getNetworkName() {
        return "MOPUB_BANNER";
    }
}
