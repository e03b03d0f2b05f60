/*
 * Presents a native SDK ad inside a feed view holder. onBind copies the item's text, images, call
 * to action and ad-choice state to the view, and routes SDK click events to the interactor's click
 * tracking. setView must be called before onBind, and the click and impression handlers act on the
 * item from the most recent bind. impressionTracker and interactor come from the
 * FeedViewHolderPresenter superclass.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder;

import android.text.TextUtils;

import com.zenvitec.buzzcore.model.adnetwork.nativead.BaseNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.MopubNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.NativeSdkInterface;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedSdkAdItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.contract.FeedItemContract;

public class FeedSdkAdViewHolderPresenter extends FeedViewHolderPresenter implements FeedItemContract.SdkAdPresenter {
    private FeedSdkAdItem adItem;
    private FeedItemContract.SdkAdView view;

    @Override
    public void onBind(final FeedSdkAdItem item) {
        // Rebinding the holder to a different item resets impression tracking so visibility
        // counting starts again; rebinding an equal item keeps its progress.
        if (this.adItem != null && (!this.adItem.equals(item))) {
            impressionTracker.reset();
        }
        this.adItem = item;

        view.setTitle(item.getTitle());
        // When the title and description match, the title is shown alone, so the text does not
        // read "X - X".
        if (TextUtils.equals(item.getTitle(), item.getDescription())) {
            view.setDescription(item.getTitle());
        } else {
            view.setDescription(item.getTitle() + " - " + item.getDescription());
        }
        String cta = item.getCta();
        // An empty or null CTA falls back to the default string resource.
        if (!TextUtils.isEmpty(cta)) {
            view.setCallToAction(cta);
        } else {
            view.setCallToAction(R.string.bs_default_cta);
        }
        view.setImageUrl(item.getImageUrl(), item.getWidth(), item.getHeight());
        view.setIconImageUrl(item.getIconUrl());

        BaseNativeSdk baseNativeSdk = item.getBaseNativeSdk();
        if (baseNativeSdk != null) {
            view.registerView(baseNativeSdk);

            // An SDK-supplied ad-choice view is shown and attached. A URL alone shows the slot,
            // which onClickAdchoice then opens. With neither, the slot is hidden.
            if (baseNativeSdk.getAdchoiceView() != null) {
                view.showAdchoiceView(true);
                view.setAdchoiceView(baseNativeSdk.getAdchoiceView());
            } else if (!TextUtils.isEmpty(item.getAdchoiceUrl())) {
                view.showAdchoiceView(true);
            } else {
                view.showAdchoiceView(false);
            }

            // Clicks seen by the SDK are reported with the bound item's click beacons and id; the
            // final item is captured, so each bind installs a delegator for its own item.
            baseNativeSdk.setClickTrackerDelegator(new NativeSdkInterface.ClickTrackerDelegator() {
                @Override
                public void invoke() {
                    interactor.trackClick(item.getClickBeacons(), item.getId());
                }
            });
        }

        // A resource id of 0 or less means there is no sponsored icon, and the view is not
        // touched.
        if (item.getSponsoredIconResourceId() > 0) {
            view.setSponsoredIcon(item.getSponsoredIconResourceId());
        }
    }

    @Override
    public void setView(FeedItemContract.SdkAdView view) {
        this.view = view;
    }

    /**
     * Does nothing when the bound item has no ad-choice URL, as in the case where the SDK supplies
     * its own view.
     */
    @Override
    public void onClickAdchoice() {
        if (!TextUtils.isEmpty(adItem.getAdchoiceUrl())) {
            interactor.handleUrl(adItem.getAdchoiceUrl());
        }
    }

    @Override
    public void onClickItem() {
    }

    @Override
    public void onClickOption() {
        interactor.showOptions(adItem);
    }

    @Override
    public void onImpress() {
        // The item's impressed flag makes tracking and the SDK impression fire once per item, even
        // if the holder is shown again.
        if (!adItem.isImpressed()) {
            adItem.setImpressed(true);

            interactor.trackImpression(adItem.getImpressionUrls(), adItem.getId());

            BaseNativeSdk baseNativeSdk = adItem.getBaseNativeSdk();
            if (baseNativeSdk != null) {
                baseNativeSdk.impression();
            }

            // The extra view setup runs only for that one SDK subtype, and only on the first
            // impression.
            if (baseNativeSdk instanceof MopubNativeSdk) {
                view.initMoreView();
            }
        }
    }
}
