/*
 * MVP contract for an explore screen that holds two lists, categories and channels, each loaded by
 * its own Presenter call and shown by its own View call. The click handlers receive a whole
 * category or channel, while the View's navigation methods take only ids and names: a category id
 * and name for the channel list, and a channel id and name for a channel feed. Follow and unfollow
 * act on one channel, and updateChannelAt lets the View redraw a single position.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract;

import android.support.annotation.NonNull;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;

import java.util.List;

public interface ExploreContract {
    interface View {
        void showCategories(@NonNull List<FeedCategory> categories);
        void showChannels(@NonNull List<FeedChannel> channels);
        void updateChannelAt(int position);
        void navigateToChannels(String categoryId, String categoryName);
        void navigateToChannelFeed(long channelId, String name);
        void showError(Throwable throwable);
        void showMessage(String message);
        void showMessage(int resId);
    }

    interface Presenter {
        void setView(View view);
        void loadCategories();
        void loadChannels();

        void onCategoryClicked(@NonNull FeedCategory category);
        void onChannelClicked(@NonNull FeedChannel channel);

        void follow(@NonNull FeedChannel channel);
        void unfollow(@NonNull FeedChannel channel);

        void disableLockscreenVerticalSwipe();
    }
}
