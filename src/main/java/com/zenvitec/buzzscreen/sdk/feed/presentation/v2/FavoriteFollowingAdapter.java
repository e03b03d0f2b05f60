/*
 * Shows followed channels in grid cells and keeps no data of its own: the count and each channel
 * are read from the presenter at bind time. Tapping a cell opens the channel, and the unfollow
 * control asks the presenter to unfollow; both pass the bound channel.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;

public class FavoriteFollowingAdapter extends RecyclerView.Adapter<FavoriteFollowingAdapter.FollowingViewHolder> {

    private FavoriteContract.Presenter presenter;

    public FavoriteFollowingAdapter(FavoriteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Listeners read this field when they fire, so cells that already exist pick up the new
     * presenter too.
     */
    public void setPresenter(FavoriteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public FollowingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChannelGridItemView itemView = new ChannelGridItemView(parent.getContext());
        itemView.setOnItemViewClickListener(new ChannelGridItemView.OnItemViewClickListener() {
            @Override
            public void onClick(@NonNull FeedChannel item) {
                presenter.onClickChannelItem(item);
            }
        });
        itemView.setOnUnfollowListener(new ChannelGridItemView.OnUnfollowListener() {
            @Override
            public void onUnfollow(@NonNull FeedChannel item) {
                presenter.unfollow(item);
            }
        });

        return new FollowingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowingViewHolder holder, int position) {
        ChannelGridItemView itemView = (ChannelGridItemView) holder.itemView;
        // Positions map directly onto the presenter's following list, so that list must be updated
        // before notifyDataSetChanged is called.
        FeedChannel feedChannel = presenter.getFollowingAt(position);
        itemView.bind(feedChannel);
    }

    @Override
    public int getItemCount() {
        // Read on every layout pass. If the presenter's count changes without a notify, the grid
        // and the presenter disagree on positions.
        return presenter.getFollowingsCount();
    }

    class FollowingViewHolder extends RecyclerView.ViewHolder {

        FollowingViewHolder(View itemView) {
            super(itemView);
        }

    }

}
