package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;

/**
 * Channels the favorite screen suggests while the user follows none; each row opens its channel and
 * its follow button follows or unfollows it through the presenter.
 */
public class FavoriteRecommendedChannelAdapter extends RecyclerView.Adapter<FavoriteRecommendedChannelAdapter.ChannelViewHolder> {

    private final FavoriteContract.Presenter presenter;

    public FavoriteRecommendedChannelAdapter(FavoriteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChannelItemView itemView = new ChannelItemView(parent.getContext());
        itemView.setOnItemViewClickListener(new ChannelItemView.OnItemViewClickListener() {
            @Override
            public void onClick(@NonNull FeedChannel channel) {
                presenter.onClickChannelItem(channel);
            }
        });
        itemView.setOnFollowListener(new ChannelItemView.OnFollowListener() {
            @Override
            public void onFollow(@NonNull FeedChannel channel) {
                if (channel.isFollowing()) {
                    presenter.unfollow(channel);
                } else {
                    presenter.follow(channel);
                }
            }
        });
        return new ChannelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        ((ChannelItemView) holder.itemView).bind(presenter.getRecommendedChannelAt(position));
    }

    @Override
    public int getItemCount() {
        return presenter.getRecommendedChannelsCount();
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {

        ChannelViewHolder(View itemView) {
            super(itemView);
        }
    }
}
