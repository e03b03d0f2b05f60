package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.support.annotation.NonNull;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;

/**
 * Channels the favorite screen suggests while the user follows none: the channel rows, read from
 * the presenter; each row opens its channel and its follow button follows or unfollows it.
 */
public class FavoriteRecommendedChannelAdapter extends ChannelAdapter {

    private final FavoriteContract.Presenter presenter;

    public FavoriteRecommendedChannelAdapter(final FavoriteContract.Presenter presenter) {
        super(new ChannelAdapterListener() {
            @Override
            public void onChannelClicked(@NonNull FeedChannel channel) {
                presenter.onClickChannelItem(channel);
            }

            @Override
            public void onFollowClicked(@NonNull FeedChannel channel) {
                if (channel.isFollowing()) {
                    presenter.unfollow(channel);
                } else {
                    presenter.follow(channel);
                }
            }
        });
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        ((ChannelItemView) holder.itemView).bind(presenter.getRecommendedChannelAt(position));
    }

    @Override
    public int getItemCount() {
        return presenter.getRecommendedChannelsCount();
    }
}
