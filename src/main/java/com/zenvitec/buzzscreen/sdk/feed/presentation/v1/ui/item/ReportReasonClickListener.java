/*
 * Maps the index chosen in the report dialog onto ReportReason.getList() and asks the card's
 * presenter to report its campaign with that reason, so the dialog's items have to follow that
 * list's order.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.DialogInterface;

import com.zenvitec.buzzscreen.sdk.CampaignReporter;

class ReportReasonClickListener implements DialogInterface.OnClickListener {
    final MoreMenuItemClickListener menuItemListener;

    ReportReasonClickListener(MoreMenuItemClickListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CampaignReporter.ReportReason opinion =
                CampaignReporter.ReportReason.getList().get(which);
        menuItemListener.buttonListener.contentItemView.presenter.reportCampaign(
                menuItemListener.buttonListener.contentItemView.presenter.getCampaign(), opinion);
    }
}
