/*
 * MVP contract for a favorites screen with three sections: bookmarked content, followed channels
 * and recommended channels. Bookmarks are handed to the View as a list, while followings and
 * recommended channels are read by index through the Presenter's count and position accessors
 * after the View is told to show them. The Presenter also handles clicks on bookmarks and
 * channels, impressions, option menus and context menus. It can ask the View to show an item or a
 * channel, open a browser, share, track impressions or show options.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract;

import android.support.annotation.NonNull;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.OptionMenu;

import java.util.List;

public interface FavoriteContract {
    interface View {
        void showBookmarks(List<FeedContentItem> bookmarks);
        /**
         * These two take no data; the View pulls it through getFollowingAt and getFollowingsCount
         * or the recommended-channel pair, so each count must match the positions that can be
         * read.
         */
        void showFollowings();
        void showRecommendedChannels();
        void showItem(@NonNull FeedContentItem item);
        void showChannel(long channelId, String category);
        void shareItem(@NonNull FeedItem feedItem);

        /**
         * Takes the same list of URLs plus stream id that FeedContract.Interactor.trackImpression
         * takes.
         */
        void trackImpression(List<String> imprUrls, long streamId);
        void openBrowser(String url);

        void showMessage(String message);
        void showMessage(int resId);
        void showError(Throwable throwable);

        void showOptions(@NonNull FeedItem feedContent);
    }

    interface Presenter {
        void setView(View view);

        void loadFollowings();
        FeedChannel getFollowingAt(int position);
        int getFollowingsCount();

        void loadRecommendedChannels();
        FeedChannel getRecommendedChannelAt(int position);
        int getRecommendedChannelsCount();

        void loadCampaignFilter();

        void follow(@NonNull FeedChannel channel);
        void unfollow(@NonNull FeedChannel channel);

        void loadBookmarks();
        /**
         * Bookmarks can be read by index here even though showBookmarks also receives them as a
         * list, so the list and the count must stay the same size.
         */
        FeedContentItem getBookmarkAt(int position);
        int getBookmarksCount();

        void onClickBookmark(@NonNull FeedContentItem item);
        void onClickChannelItem(@NonNull FeedChannel item);

        void disableLockscreenVerticalSwipe();
        void onImpress(@NonNull FeedContentItem feedContent);

        OptionMenu getOptionMenu(@NonNull FeedItem feedItem);
        void onSelectOptionMenu(@NonNull FeedItem feedItem, int optionId);

        void showContextMenu(@NonNull FeedContentItem feedContent);
    }
}
