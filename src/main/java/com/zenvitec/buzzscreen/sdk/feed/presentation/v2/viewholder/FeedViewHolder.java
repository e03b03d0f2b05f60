package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;

/**
 * A feed row; it hands the item of its position to its presenter.
 */
public abstract class FeedViewHolder extends RecyclerView.ViewHolder {
    public FeedViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(FeedItem item);
}
