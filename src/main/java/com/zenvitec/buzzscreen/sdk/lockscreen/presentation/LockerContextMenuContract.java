package com.zenvitec.buzzscreen.sdk.lockscreen.presentation;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.ChannelDialogItem;

import java.util.List;

public interface LockerContextMenuContract {
    interface View {
        void showChannelListDialog(List<ChannelDialogItem> channelItems);

        void showEmptyCampaignReasonDialog();

        void showLoading();

        void hideLoading();

        void showReportDialog(Campaign campaign);

        void dismissDlg();

        void showToast(int stringResource);
    }

    interface Presenter {
        void checkUnfollowingChannel(boolean[] unfollowStatus, List<ChannelDialogItem> channels);

        void onAdchoicesButtonClicked(Campaign campaign);

        void onEmptyCampaignReasonButtonClicked();

        void onRemoveCampaignButtonClicked(Campaign campaign);

        void onRemoveChannelButtonClicked(Campaign campaign);

        void onReportCampaignButtonClicked(Campaign campaign);

        void onShowFilteredChannelButtonClicked(String lastItemId);

        void reportCampaign(Campaign campaign, CampaignReporter.ReportReason reason);
    }
}
