/*
 * Presenter for a content card: onBind pushes the item's fields into the view, and the click and
 * impression callbacks pass the bound item to the inherited interactor. setView must run before
 * onBind, and onBind before any callback, since each one uses the stored view or item.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder;

import android.text.format.DateUtils;

import com.zenvitec.buzzscreen.sdk.LandingType;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.contract.FeedItemContract;

public class FeedContentViewHolderPresenter extends FeedViewHolderPresenter implements FeedItemContract.ContentPresenter {
    private FeedContentItem item;
    private FeedItemContract.ContentView view;

    @Override
    public void setView(FeedItemContract.ContentView view) {
        this.view = view;
    }

    @Override
    public void onBind(FeedContentItem item) {
        // Binding to a different item resets the inherited impression tracker, so progress counted
        // for the old item does not carry over.
        if (this.item != null && !this.item.equals(item)) {
            impressionTracker.reset();
        }

        this.item = item;
        String metatext = "";
        view.setTitle(item.getTitle());
        view.setChannel(this.item.getChannelName());
        view.setImageUrl(this.item.getImageUrl(), this.item.getWidth(), this.item.getHeight());
        view.setIconImageUrl(this.item.getChannelIconUrl());
        view.setSubtitle(this.item.getChannelName());
        // createdAt is in seconds, so it is scaled to milliseconds before being formatted relative
        // to now.
        metatext += DateUtils.getRelativeTimeSpanString(item.getCreatedAt() * 1000).toString();

        String category = "";
        if (this.item.getCategoryName() != null) {
            category = this.item.getCategoryName();
        }

        // Without a category the meta text is just the time; otherwise it becomes, for example, "3
        // hours ago • Sports".
        if (!category.isEmpty()) {
            metatext += " \u2022 " + category;
        }

        view.setMetatext(metatext);
        view.showNoticeIcon(this.item.getLandingType() == LandingType.OVERLAY ||
                this.item.getLandingType() == LandingType.YOUTUBE_PLAYER);

        view.setBookmark(item.isBookmarked());
    }

    @Override
    public void onClickItem() {
        interactor.showItem(item);
    }

    @Override
    public void onClickBookmark(boolean isEnabled) {
        view.setBookmark(isEnabled);
        interactor.updateBookmark(item, isEnabled);
    }

    @Override
    public void onClickOption() {
        interactor.showOptions(item);
    }

    @Override
    public void onClickShare() {
        interactor.shareItem(item);
    }

    @Override
    public void onImpress() {
        // The item's own flag makes tracking fire once per item, even across rebinds.
        if (!item.isImpressed()) {
            item.setImpressed(true);
            interactor.trackImpression(item.getImpressionUrls(), item.getId());
        }
    }
}
