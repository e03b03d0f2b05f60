/*
 * Presenter for a native ad card: onBind fills the view and keeps the adchoice mark hidden, and
 * clicks and impressions go to the inherited interactor. As with content cards, setView and onBind
 * must come before any callback.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder;

import com.zenvitec.buzzscreen.sdk.LandingType;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedNativeAdItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.contract.FeedItemContract;

public class FeedNativeAdViewHolderPresenter extends FeedViewHolderPresenter implements FeedItemContract.NativeAdPresenter {
    private FeedNativeAdItem item;
    private FeedItemContract.NativeAdView view;

    @Override
    public void onBind(FeedNativeAdItem item) {
        if (this.item != null && !this.item.equals(item)) {
            impressionTracker.reset();
        }
        this.item = item;
        view.setTitle(item.getTitle());
        // The description line repeats the title in front, for example "Shoes - Free shipping".
        view.setDescription(item.getTitle() + " - " + item.getDescription());
        view.setCallToAction(this.item.getCta());
        view.setImageUrl(item.getImageUrl(), item.getWidth(), item.getHeight());
        view.setIconImageUrl(item.getIconUrl());
        view.showAdchoice(false);
    }

    @Override
    public void setView(FeedItemContract.NativeAdView view) {
        this.view = view;
    }

    @Override
    public void onClickAdchoice() {
        interactor.handleUrl(item.getAdchoiceUrl());
    }

    @Override
    public void onClickItem() {
        // Only in-app and default-browser landings open here; any other landing type makes the
        // click do nothing in this presenter.
        if (item.getLandingType() == LandingType.IN_APP || item.getLandingType() == LandingType.DEFAULT_BROWSER) {
            interactor.showItem(item);
        }
    }

    @Override
    public void onClickOption() {
        interactor.showOptions(item);
    }

    @Override
    public void onImpress() {
        // Fires at most once per item, through the flag stored on the model.
        if (!item.isImpressed()) {
            item.setImpressed(true);
            interactor.trackImpression(item.getImpressionUrls(), item.getId());
        }
    }

}
