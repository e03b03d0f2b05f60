/*
 * Adapter that shows a list of FeedChannel objects as ChannelItemView rows and sends row clicks
 * and follow clicks to one listener. setChannels only swaps the list reference, so the caller must
 * tell the adapter about changes itself. The row listeners are set once per created view, and each
 * click reports whichever channel that view holds at the time.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
    public interface ChannelAdapterListener {
        void onChannelClicked(@NonNull FeedChannel feedChannel);

        void onFollowClicked(@NonNull FeedChannel feedChannel);
    }

    private List<FeedChannel> channels = new ArrayList<>();
    private ChannelAdapterListener listener;

    /**
     * The listener is called in click handlers without a null check, so it must not be null once
     * rows can be clicked.
     */
    public ChannelAdapter(ChannelAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * The given list itself is kept and does not trigger a redraw, so later changes to that list
     * show up in the adapter.
     */
    public void setChannels(@NonNull List<FeedChannel> feedChannels) {
        channels = feedChannels;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The follow listener is set before any bind, so ChannelItemView.bind always shows the
        // follow button for rows made here.
        final ChannelItemView channelItemView = new ChannelItemView(parent.getContext());
        channelItemView.setOnItemViewClickListener(new ChannelItemView.OnItemViewClickListener() {
            @Override
            public void onClick(@NonNull FeedChannel feedChannel) {
                listener.onChannelClicked(feedChannel);
            }
        });
        channelItemView.setOnFollowListener(new ChannelItemView.OnFollowListener() {
            @Override
            public void onFollow(@NonNull FeedChannel feedChannel) {
                listener.onFollowClicked(feedChannel);
            }
        });

        return new ChannelViewHolder(channelItemView);
    }

    /**
     * Binding only passes the channel to the reused view; the listeners set at creation read that
     * channel when clicked.
     */
    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder channelViewHolder, int position) {
        ((ChannelItemView) channelViewHolder.itemView).bind(channels.get(position));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Holds no state of its own; onBindViewHolder casts itemView back to ChannelItemView.
     */
    class ChannelViewHolder extends RecyclerView.ViewHolder {
        ChannelViewHolder(View itemView) {
            super(itemView);
        }
    }
}
