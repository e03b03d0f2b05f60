/*
 * Drives the lock screen's context menu for a campaign: each button handler dismisses the dialog
 * through the View, then filters out a campaign, unfollows or re-follows channels, opens an
 * ad-choices page or files a report. Campaign removal goes through the Interactor, while channel
 * follow state lives in ChannelConfigManager and is pushed with sendToServer only after a change.
 * Network work runs through two RxJava use cases, and their results come back as View calls: a
 * channel list dialog, a toast, or a change in loading state. Reporting also filters the campaign
 * out, so a reported campaign disappears at once.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v1;

import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.ChannelDialogItem;
import com.zenvitec.buzzscreen.sdk.LockerContextMenuDialog;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.content.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.FetchContentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockerContextMenuContract;
import com.zenvitec.buzzscreen.sdk.model.ChannelConfigManager;
import com.zenvitec.buzzscreen.sdk.model.NetworkManager;
import com.zenvitec.buzzscreen.sdk.report.domain.ReportCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.report.domain.model.ReportCampaignParams;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class LockerContextMenuPresenter implements LockerContextMenuContract.Presenter {
    private static final String TAG = "LockerContextMenuPresenter";
    private final LockerContextMenuContract.View view;
    private final CampaignFilter campaignFilter;
    private final LockerContextMenuDialog.Interactor interactor;
    private final NetworkManager networkManager;
    private final ChannelConfigManager channelConfigManager;
    private final ReportCampaignUseCase reportCampaignUseCase;
    private final FetchContentChannelsUseCase fetchContentChannelsUseCase;

    public LockerContextMenuPresenter(LockerContextMenuContract.View view,
                                      CampaignFilter campaignFilter,
                                      LockerContextMenuDialog.Interactor interactor,
                                      NetworkManager networkManager,
                                      ChannelConfigManager channelConfigManager,
                                      ReportCampaignUseCase reportCampaignUseCase,
                                      FetchContentChannelsUseCase fetchContentChannelsUseCase) {
        this.view = view;
        this.campaignFilter = campaignFilter;
        this.interactor = interactor;
        this.networkManager = networkManager;
        this.channelConfigManager = channelConfigManager;
        this.reportCampaignUseCase = reportCampaignUseCase;
        this.fetchContentChannelsUseCase = fetchContentChannelsUseCase;
    }

    /**
     * Unfollows the campaign's channel. When offline it shows the retry toast and changes nothing,
     * and an ad campaign returns silently with no toast. The server sync runs only when the
     * interactor removed campaigns and addUnfollowing reports the channel as newly added, so a
     * repeated unfollow sends nothing, yet the applied toast is shown either way.
     */
    private void removeChannel(Campaign campaign) {
        if (!networkManager.isNetworkConnected()) {
            view.showToast(R.string.buzzscreen_network_error_retry);
            return;
        }
        if (campaign.isAd()) {
            return;
        }
        long channelId = campaign.getChannelId();
        if (interactor.removeCampaignsWithChannel(channelId)) {
            if (channelConfigManager.addUnfollowing(channelId)) {
                channelConfigManager.sendToServer();
            }
        }
        view.showToast(R.string.buzzscreen_dialog_message_applied);
    }

    /**
     * Fetches channels starting after lastItemId and shows them as a dialog list. doFinally hides
     * the spinner shown by onShowFilteredChannelButtonClicked and dismisses the menu on success,
     * error or disposal, so the loading state never stays on screen.
     */
    private void showFilteredChannels(String lastItemId) {
        this.fetchContentChannelsUseCase.execute(lastItemId).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                view.hideLoading();
                view.dismissDlg();
            }
        }).subscribe(new Consumer<Collection<ContentChannel>>() {
            @Override
            public void accept(Collection<ContentChannel> contentChannels) throws Exception {
                // Every channel becomes an item with its id, its name and a false third flag, in
                // the order the collection yields them.
                List<ChannelDialogItem> items = new ArrayList<>();
                for (ContentChannel contentChannel : contentChannels) {
                    items.add(new ChannelDialogItem(contentChannel.getId(), contentChannel.getName(), false));
                }
                view.showChannelListDialog(items);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors only log and show the retry toast; doFinally still dismisses the dialog.
                BuzzLog.e(TAG, "Failure to fetch Content Channels", throwable);
                view.showToast(R.string.buzzscreen_network_error_retry);
            }
        });
    }

    /**
     * Adds the campaign to the filter before asking the interactor to drop the current page, then
     * confirms with a toast. removeCurrentCampaign takes no argument, so it acts on whatever
     * campaign the interactor holds as current.
     */
    private void filterOutCampaign(Campaign campaign) {
        BuzzLog.d(TAG, "filterOutCurrentCampaign : " + campaign.getName());
        campaignFilter.addCampaignToFilter(campaign);
        interactor.removeCurrentCampaign();
        view.showToast(R.string.buzzscreen_dialog_message_applied);
    }

    /**
     * Index i of unfollowStatus pairs with channels.get(i), so channels must hold at least as many
     * items as the array; each checked entry is removed from the unfollowing set. Channel ids are
     * strings parsed with Integer.parseInt, which throws NumberFormatException for a non-numeric
     * id. With no entry checked nothing is sent, but the applied toast still appears. Example:
     * {false, true} with ids ["12", "34"] removes 34 and calls sendToServer once.
     */
    @Override
    public void checkUnfollowingChannel(boolean[] unfollowStatus, List<ChannelDialogItem> channels) {
        boolean isChanged = false;
        for (int i = 0; i < unfollowStatus.length; i++) {
            if (unfollowStatus[i]) {
                int channelId = Integer.parseInt(channels.get(i).getChannelId());
                channelConfigManager.removeUnfollowing(channelId);
                isChanged = true;
            }
        }
        if (isChanged) {
            channelConfigManager.sendToServer();
        }
        view.showToast(R.string.buzzscreen_dialog_message_applied);
    }

    @Override
    public void onAdchoicesButtonClicked(Campaign campaign) {
        view.dismissDlg();
        // The interactor opens the creative's ad-choices URL in the campaign's preferred browser
        // once the dialog is gone.
        interactor.landing(campaign.getCreative().getAdchoiceUrl(), campaign.getPreferredBrowser());
    }

    @Override
    public void onEmptyCampaignReasonButtonClicked() {
        view.dismissDlg();
        view.showEmptyCampaignReasonDialog();
    }

    @Override
    public void onRemoveCampaignButtonClicked(Campaign campaign) {
        view.dismissDlg();
        filterOutCampaign(campaign);
    }

    @Override
    public void onRemoveChannelButtonClicked(Campaign campaign) {
        view.dismissDlg();
        removeChannel(campaign);
    }

    @Override
    public void onReportCampaignButtonClicked(Campaign campaign) {
        view.dismissDlg();
        view.showReportDialog(campaign);
    }

    @Override
    public void onShowFilteredChannelButtonClicked(String lastItemId) {
        // The spinner shown here is hidden by doFinally in showFilteredChannels, whether the fetch
        // succeeds or fails.
        view.showLoading();
        showFilteredChannels(lastItemId);
    }

    @Override
    public void reportCampaign(Campaign campaign, CampaignReporter.ReportReason reason) {
        // A null reason is reported as SLOW_LANDING's value, so every report carries a reason
        // code.
        ReportCampaignParams reportCampaignParams = new ReportCampaignParams(
                campaign.getId(),
                campaign.getName(),
                campaign.isAd(),
                reason != null ? reason.getValue() : CampaignReporter.ReportReason.SLOW_LANDING.getValue(),
                campaign.getAdReportData());
        // The report is fire-and-forget: completion does nothing and failures are only logged. The
        // campaign is filtered out and the accepted toast shown right away, without waiting for
        // the server.
        reportCampaignUseCase.execute(reportCampaignParams, campaign.getCreative().getExtraData()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                BuzzLog.e(TAG, throwable);
            }
        });
        filterOutCampaign(campaign);
        view.showToast(R.string.buzzscreen_dialog_message_report_accepted);
    }

}
