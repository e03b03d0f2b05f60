/*
 * MVP contract for a list of campaign feed items. The Presenter can load items by channel id with
 * an optional filter id, by an explicit list of ids with an optional title, or from bookmarks, and
 * it passes results to the View through setItems. Single rows are then changed through
 * updateItemView and removeItemView by position. Option menus, report reasons, removals and
 * bookmark changes go to the Presenter as FeedItem arguments, and the View has calls for opening a
 * browser or the report screen.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.OptionMenu;

import java.util.List;

public interface CampaignListContract {
    interface View {
        void setItems(@NonNull List<FeedItem> items);
        void openBrowser(String url);
        /**
         * Positions here index the list the View last received through setItems, so the Presenter
         * has to keep its own order in step with that list.
         */
        void updateItemView(int position);
        void removeItemView(int position);
        void refreshFeed();
        void showMessage(String message);
        void showMessage(int resId);
        void doNotLoadMore();
        void openReport(@NonNull FeedItem feedItem);
        void showError(Throwable throwable);
    }

    interface Presenter {
        void setView(@NonNull View view);
        void loadContents(long channelId, @Nullable String filterId);
        void loadContents(List<String> ids, @Nullable String title);
        void loadBookmarks(boolean forceToLoadLocalOnly);
        boolean isRequestingContents();
        OptionMenu getOptionMenu(@NonNull FeedItem item);
        void onSelectOptionMenu(@NonNull FeedItem item, int optionId);
        void onSelectReportReason(@NonNull FeedItem item, CampaignReporter.ReportReason reason);
        void removeItem(@NonNull FeedItem item);
        void updateBookmark(@NonNull FeedItem feedItem, boolean saved);
        void loadFollowingChannels();
    }
}
