/*
 * MVP contract for a list of feed channels: the Presenter loads them and passes them to the View
 * with setItems, handles clicks, follow and unfollow, and can ask the View to redraw all rows or
 * one position, open a channel's feed by id and name, or show a message or an error.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract;

import android.support.annotation.NonNull;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;

import java.util.List;

public interface ChannelListContract {
    interface View {
        void setItems(@NonNull List<FeedChannel> channels);
        void refreshView();
        void updateItemView(int position);
        void openChannelFeed(long channelId, String name);
        void showMessage(String message);
        void showMessage(int resId);
        void showError(Throwable throwable);
    }

    interface Presenter {
        void setView(@NonNull View view);
        void loadChannels();
        void onChannelClicked(@NonNull FeedChannel channel);
        void follow(@NonNull FeedChannel channel);
        void unfollow(@NonNull FeedChannel channel);
    }
}
