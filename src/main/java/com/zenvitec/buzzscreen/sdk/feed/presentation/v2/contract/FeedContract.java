/*
 * MVP contract for the main feed screen, with a third Interactor role for item-level actions. The
 * Presenter loads contents, ads, followed channels, bookmarks, categories and the campaign filter,
 * and passes items to the View through setItems and updates by position. Categories are read by
 * index through getCategoryAt and getCategoriesCount; that is the data source CategoryAdapter uses
 * inside CategoryBottomSheetDialogFragment, and a tap there comes back through onSelectCategory.
 * The Interactor covers showing an item, handling a URL, impression and click tracking, bookmarks,
 * options and sharing.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.OptionMenu;

import java.util.List;

public interface FeedContract {
    interface View {
        void setItems(@NonNull List<FeedItem> items);
        void updateItemView(int position);
        void refreshFeed();
        void showMessage(String message);
        void showMessage(int resId);
        void openBrowser(String url);
        void openReport(@NonNull FeedItem feedItem);
        void showChannel(long channelId, String name);
        void showError(Throwable throwable);
        void resetView();
        void resetAds();
        /**
         * showCategoryMenu and dismissCategoryMenu form a pair, and updateCategoryName is given a
         * category id rather than a display name.
         */
        void showCategoryMenu();
        void dismissCategoryMenu();
        void updateCategoryName(String categoryId);
    }

    interface Presenter {
        void setView(@NonNull View view);

        void enableLockscreenVerticalSwipe();
        void disableLockscreenVerticalSwipe();

        void loadContentsIfNeeded();
        void loadAds();
        void refreshContents();
        void loadContents();
        void loadContent();
        void loadFollowingChannels();

        void loadBookmark(boolean forceToLoadLocalOnly);

        void loadCategories();
        /**
         * CategoryAdapter asks for positions from 0 up to getCategoriesCount() minus one, so both
         * methods must describe the same list at the time RecyclerView binds.
         */
        FeedCategory getCategoryAt(int position);
        int getCategoriesCount();
        /**
         * Called from a category row's click handler with the category that row last bound.
         */
        void onSelectCategory(@NonNull FeedCategory category);

        boolean isRequestingContents();

        void onClickHeader();

        OptionMenu getOptionMenu(@NonNull FeedItem feedItem);
        void onSelectOptionMenu(@NonNull FeedItem feedItem, int optionId);
        void onSelectReportReason(@NonNull FeedItem feedItem, @NonNull CampaignReporter.ReportReason reportReason);

        void updateBookmark(@NonNull FeedItem feedItem, boolean saved);
        void loadCampaignFilter(boolean forceToLoadLocalOnly);
        /**
         * The result comes back through a RequestCallback carrying a String rather than as a
         * return value.
         */
        void initSession(RequestCallback<String> callback);
    }

    interface Interactor {
        void showItem(@NonNull FeedItem feedItem);

        void handleUrl(String url);

        /**
         * Impressions and clicks are tracked with the same shape: a list of URLs plus the stream
         * id the item belongs to.
         */
        void trackImpression(List<String> imprUrls, long streamId);
        void trackClick(List<String> clickUrls, long streamId);

        void updateBookmark(@NonNull FeedItem feedItem, boolean saved);

        void showOptions(@NonNull FeedItem feedItem);
        void shareItem(@NonNull FeedItem feedItem);
    }
}
