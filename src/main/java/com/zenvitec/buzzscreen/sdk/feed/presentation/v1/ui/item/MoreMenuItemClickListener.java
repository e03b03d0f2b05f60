/*
 * Handles a choice from a card's overflow menu, reading the card, its campaign and the context
 * through the MoreButtonClickListener that created it. Follow and hide change the channel's stored
 * state and confirm with a snackbar naming the channel. The channel page item opens through the
 * card, and open in browser launches the campaign's source URL. Report opens a reason dialog whose
 * selection ReportReasonClickListener passes on. Every handled item except report returns true,
 * and report and unknown ids return false.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.PopupMenu;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.ReportDialogFactory;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedChannelConfig;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.lib.BuzzLog;

class MoreMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final MoreButtonClickListener buttonListener;

    MoreMenuItemClickListener(MoreButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.followChannel) {
            FeedChannelConfig.setFollowed(buttonListener.contentItemView.getContext(),
                    buttonListener.contentItemView.campaign.getChannel(), true);

            // The channel name is filled into the string resource as a format argument.
            FeedUtils.showDefaultSnackbar(
                    buttonListener.contentItemView,
                    String.format(
                            buttonListener.contentItemView.getResources().getString(
                                    R.string.buzzscreen_snackbar_followed),
                            buttonListener.contentItemView.campaign.getChannel().getName()
                    )
            );

            FeedEventTracker.trackEvent(EventType.FEED_FOLLOW,
                    "from_more");
            return true;
        } else if (id == R.id.hideChannel) {
            // Hiding calls setUnfollowed, not setFollowed with false, and is tracked as a feed
            // event and not as a follow event.
            FeedChannelConfig.setUnfollowed(buttonListener.contentItemView.getContext(),
                    buttonListener.contentItemView.campaign.getChannel(), true);

            FeedUtils.showDefaultSnackbar(
                    buttonListener.contentItemView,
                    String.format(
                            buttonListener.contentItemView.getResources().getString(
                                    R.string.buzzscreen_snackbar_unfollowed),
                            buttonListener.contentItemView.campaign.getChannel().getName()
                    )
            );

            FeedEventTracker.trackEvent(EventType.FEED,
                    "hide_channel");
            return true;
        } else if (id == R.id.channelPageFeed) {
            // The card decides how the channel page is opened; the event is tracked as coming from
            // the overflow menu.
            buttonListener.contentItemView.openChannelPage();

            FeedEventTracker.trackEvent(EventType.FEED_CHANNEL_PAGE,
                    "from_more");
            return true;
        } else if (id == R.id.openInBrowser) {
            FeedUtils.openDefaultBrowser(buttonListener.contentItemView.getContext(),
                    buttonListener.contentItemView.campaign.getSourceUrl());
            return true;
        } else if (id == R.id.reportCampaign) {
            // The dialog is built with the listener's stored context; a BadTokenException, thrown
            // when that context's window can no longer show a dialog, is logged and the dialog is
            // skipped.
            try {
                new ReportDialogFactory().makeReportDialogForFeed(
                        buttonListener.context,
                        buttonListener.contentItemView.campaign,
                        new ReportReasonClickListener(this)).show();
            } catch (WindowManager.BadTokenException e) {
                BuzzLog.w(FeedContentItemView.TAG, e);
            }
        }

        // The report branch also ends here, so it returns false even when the dialog opened.
        return false;
    }
}
