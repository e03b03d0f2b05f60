/*
 * Navigation operations for the feed screens, kept in one interface so callers can reach a
 * destination by passing ids, titles or a FeedItem instead of building screens themselves. It
 * covers the browser, the report screen, saved campaigns, the channel list, a channel feed, card
 * view and video landings, and back-press handling on a FragmentManager. All methods return
 * nothing except landingCardView, which returns a LockCardViewFragment, and canHandleBackPressed.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.cardview.LockCardViewFragment;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;

import java.util.ArrayList;

public interface Navigator {
    /**
     * Passes back the item and the chosen reason, the same pair
     * FeedContract.Presenter.onSelectReportReason takes.
     */
    interface OnReportListener {
        void onReport(@NonNull FeedItem feedItem, @NonNull CampaignReporter.ReportReason reason);
    }

    void openBrowser(Context context, String url);
    void openReport(Context context, @NonNull FeedItem feedItem, OnReportListener onReportListener);
    /**
     * Saved campaigns are opened by an ArrayList of campaign ids, a title and a source string, not
     * by FeedItem objects.
     */
    void openSavedCampaigns(@NonNull FragmentActivity activity, ArrayList<String> campaignIds, String title, String source);
    void openChannelList(FragmentActivity activity, String categoryId, String categoryName);
    void openChannelFeed(FragmentActivity activity, long channelId, String categoryName);
    LockCardViewFragment landingCardView(@NonNull FragmentActivity activity, @NonNull FeedItem feedItem, String campaignId, @Nullable String title);
    void landingVideo(Context context, @NonNull FeedItem feedItem, @NonNull String title);
    /**
     * A check-and-act pair on the same FragmentManager: canHandleBackPressed answers whether there
     * is something to handle, and handleBackPressed does the handling.
     */
    boolean canHandleBackPressed(@NonNull FragmentManager fragmentManager);
    void handleBackPressed(@NonNull FragmentManager fragmentManager);
}
