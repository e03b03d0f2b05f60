package com.zenvitec.buzzscreen.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedContentConfig;

import java.util.List;

public class ReportDialogFactory {
    /**
     * The returned array keeps the order of the list, so the item index passed to a click listener
     * matches the same index in reportReasons.
     */
    private String[] getReportReasonStrings(Context context, List<CampaignReporter.ReportReason> reportReasons) {
        String[] reportReasonStrings = new String[reportReasons.size()];
        for (int i = 0; i < reportReasons.size(); ++i) {
            reportReasonStrings[i] = reportReasons.get(i).getString(context);
        }
        return reportReasonStrings;
    }

    /**
     * Create an {@link Dialog} that shows the list of report reasons.
     * When an item is selected, the campaign is reported and filtered out, and a {@link Toast}
     * appears.
     *
     * @param context A {@link Context}.
     * @param listener An optional callback for item click.
     * @param campaign The {@link com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign} to be filtered
     *                 out by the report.
     * @return The generated {@link Dialog}.
     */
    public Dialog makeReportDialogForFeed(final Context context,
                                          final com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign campaign,
                                          final DialogInterface.OnClickListener listener) {
        // The click handler reads nothing from this list, so any item selected does the same
        // thing.
        List<CampaignReporter.ReportReason> reportReasons = CampaignReporter.ReportReason.getList();
        return new AlertDialog.Builder(context, R.style.FeedContextMenuDialog)
                .setTitle(context.getString(R.string.buzzscreen_report_dialog_title))
                .setItems(getReportReasonStrings(context, reportReasons), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The campaign is filtered out locally and reported before the toast
                        // shows, whichever reason was picked.
                        CampaignFilter campaignFilter = new CampaignFilter(context);
                        campaignFilter.addCampaignToFilter(campaign);
                        FeedContentConfig.reportCampaign(context, campaign);
                        Toast.makeText(context, context.getString(R.string.buzzscreen_dialog_message_report_accepted), Toast.LENGTH_SHORT).show();

                        // The caller's listener is optional and runs only after the report steps
                        // have finished.
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                })
                .create();
    }

    /**
     * Create an {@link Dialog} that shows the list of report reasons.
     * The caller provides the <code>listener</code> that is executed when an item in the dialog
     * is clicked.
     *
     * @param context A {@link Context}.
     * @param reportReasons The list of {@link com.zenvitec.buzzscreen.sdk.CampaignReporter.ReportReason}
     *                      which is displayed in the dialog.
     * @param listener The items click callback.
     * @return The generated {@link Dialog}.
     */
    public Dialog makeReportDialogForLocker(final Context context,
                                            final List<CampaignReporter.ReportReason> reportReasons,
                                            final DialogInterface.OnClickListener listener) {
        // The caller's listener handles clicks directly; nothing is reported or filtered here.
        return new AlertDialog.Builder(context, R.style.LockerContextMenuDialog)
                .setTitle(context.getString(R.string.buzzscreen_report_dialog_title))
                .setItems(getReportReasonStrings(context, reportReasons), listener)
                .create();
    }
}
