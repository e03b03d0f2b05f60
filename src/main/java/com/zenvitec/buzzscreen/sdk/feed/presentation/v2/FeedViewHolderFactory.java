package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.FeedContentViewHolder;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.FeedContentViewHolderPresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.FeedNativeAdViewHolder;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.FeedNativeAdViewHolderPresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.FeedSdkAdViewHolder;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.FeedSdkAdViewHolderPresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.FeedViewHolder;

/**
 * Makes the row for a view type (FeedItem.Type's number): its view holder and its presenter, which
 * sends the row's actions to the interactor and watches the row for its impression.
 */
public class FeedViewHolderFactory {

    public FeedViewHolder create(ViewGroup parent, int viewType, FeedContract.Interactor interactor) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        FeedViewHolder viewHolder;
        if (viewType == FeedItem.Type.NATIVE.toInt()) {
            FeedNativeAdViewHolderPresenter presenter = new FeedNativeAdViewHolderPresenter();
            FeedNativeAdViewHolder nativeAdViewHolder = new FeedNativeAdViewHolder(
                    inflater.inflate(R.layout.view_feed_v2_ad_item, parent, false), presenter);
            presenter.setView(nativeAdViewHolder);
            presenter.setInteractor(interactor);
            presenter.trackImpressionOf(nativeAdViewHolder.itemView);
            viewHolder = nativeAdViewHolder;
        } else if (viewType == FeedItem.Type.SDK.toInt()) {
            // The row is a frame holding the ad's content; an ad network may wrap the content in
            // its own view when the ad is registered.
            FrameLayout itemView = new FrameLayout(parent.getContext());
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View contentView = inflater.inflate(R.layout.view_feed_v2_ad_item, itemView, false);
            itemView.addView(contentView);
            FeedSdkAdViewHolderPresenter presenter = new FeedSdkAdViewHolderPresenter();
            FeedSdkAdViewHolder sdkAdViewHolder = new FeedSdkAdViewHolder(itemView, contentView, presenter);
            presenter.setView(sdkAdViewHolder);
            presenter.setInteractor(interactor);
            presenter.trackImpressionOf(itemView);
            sdkAdViewHolder.initMoreView();
            viewHolder = sdkAdViewHolder;
        } else {
            FeedContentViewHolderPresenter presenter = new FeedContentViewHolderPresenter();
            FeedContentViewHolder contentViewHolder = new FeedContentViewHolder(
                    inflater.inflate(R.layout.view_feed_v2_content_item, parent, false), presenter);
            presenter.setView(contentViewHolder);
            presenter.setInteractor(interactor);
            presenter.trackImpressionOf(contentViewHolder.itemView);
            viewHolder = contentViewHolder;
        }
        return viewHolder;
    }
}
