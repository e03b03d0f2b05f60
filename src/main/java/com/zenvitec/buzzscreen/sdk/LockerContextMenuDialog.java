/*
 * A lock-screen context menu whose buttons depend on the current campaign and whose clicks go to a
 * presenter. updateCampaign rebuilds a button list, and the buttons join the menu layout only once
 * onCreate has built it, so buttons made earlier are attached there. The presenter calls back
 * through the contract methods. These open nested dialogs for the empty-campaign reason, the
 * filtered channels and reports, and they also toggle a centered progress bar, show toasts or
 * close this dialog. Each nested dialog refuses to open while it is already showing or while the
 * constructor's Activity is finishing.
 */
package com.zenvitec.buzzscreen.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockerContextMenuContract;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.List;

public class LockerContextMenuDialog extends Dialog implements LockerContextMenuContract.View {
    private LinearLayout menuLayout;
    private Context context;
    /**
     * Buttons for the current campaign. They are kept apart from menuLayout because they may be
     * built before onCreate creates it.
     */
    private ArrayList<Button> menuButtons = new ArrayList<>();
    private AlertDialog emptyCampaignDialog;
    private Dialog reportDialog;
    private AlertDialog channelDialog;
    /**
     * Must be set through setPresenter before any button is clicked, since each click handler
     * calls it without a null check.
     */
    private LockerContextMenuContract.Presenter presenter;
    private ProgressBar progressBar;

    LockerContextMenuDialog(Context context, int theme) {
        super(context, theme);
        // The constructor's context is kept because Dialog.getContext() returns a theme-wrapped
        // context. This one is what isActivityFinishing tests and what the nested dialog builders
        // use.
        this.context = context;
    }

    private void clearMenu() {
        // menuLayout is null until onCreate. The list is still cleared so that a later onCreate
        // attaches only fresh buttons.
        if (menuLayout != null) {
            menuLayout.removeAllViews();
        }

        menuButtons.clear();
    }

    public void updateCampaign(final Campaign campaign) {
        BuzzLog.d("LockerContextMenuDialog", "updateCampaign() called with: campaign = [" + campaign + "]");
        clearMenu();

        // An id of 0 is treated as the empty campaign, which offers only the reason button and the
        // filtered-channels button.
        if (campaign.getId() == 0) {
            addEmptyCampaignReasonButton();
            addShowFilteredChannelButton();

        } else if (campaign.isAd()) {
            // Ads get remove, report and AdChoices, while other campaigns get remove, report,
            // remove-channel and show-filtered-channels. Most adders drop their button when a
            // condition fails, so the count varies.
            addRemoveCampaignButton(campaign);
            addReportCampaignButton(campaign);
            addAdchoicesButton(campaign);
        } else {
            addRemoveCampaignButton(campaign);
            addReportCampaignButton(campaign);
            addRemoveChannelButton(campaign);
            addShowFilteredChannelButton();
        }

        // Attaches now if onCreate has already run. Otherwise onCreate attaches the list later.
        attachMenuButtons();
    }

    private void addEmptyCampaignReasonButton() {
        addMenuButton(R.drawable.bs_locker_icon_info, getContext().getString(R.string.buzzscreen_menu_dialog_empty_campaign_reason), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEmptyCampaignReasonButtonClicked();
            }
        });
    }

    private void addAdchoicesButton(final Campaign campaign) {
        // No button when the creative has no AdChoices URL.
        if (StringUtils.isNotEmpty(campaign.getCreative().getAdchoiceUrl())) {
            addMenuButton(R.drawable.bs_locker_icon_info, getContext().getString(R.string.buzzscreen_menu_dialog_adchoices), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.onAdchoicesButtonClicked(campaign);
                }
            });
        }
    }

    private boolean isActivityFinishing(final Context context) {
        return context != null && context instanceof Activity && ((Activity) context).isFinishing();
    }

    private void addShowFilteredChannelButton() {
        // Read once while the menu is built. The click passes this captured string even if the
        // config changes later.
        final String unfollowingString = ChannelConfig.getUnfollowingString();
        if (TextUtils.isEmpty(unfollowingString)) {
            return;
        }

        addMenuButton(R.drawable.bs_locker_icon_more_vertical, getContext().getString(R.string.buzzscreen_menu_dialog_show_filtered_channels), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onShowFilteredChannelButtonClicked(unfollowingString);
            }
        });
    }

    private void addRemoveCampaignButton(final Campaign campaign) {
        // Only filterable creatives can be removed.
        if (campaign.getCreative().isFilterable()) {
            addMenuButton(R.drawable.bs_locker_icon_do_not_disturb, getContext().getString(R.string.buzzscreen_menu_dialog_remove_content), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onRemoveCampaignButtonClicked(campaign);
                }
            });
        }
    }

    private void addRemoveChannelButton(final Campaign campaign) {
        if (StringUtils.isNotEmpty(campaign.getChannelName())) {
            // The channel name fills the placeholder in the localized label.
            addMenuButton(R.drawable.bs_locker_icon_do_not_disturb, String.format(getContext().getString(R.string.buzzscreen_menu_dialog_remove_channel), campaign.getChannelName()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onRemoveChannelButtonClicked(campaign);
                }
            });
        }
    }

    private void addReportCampaignButton(final Campaign campaign) {
        addMenuButton(R.drawable.bs_locker_icon_warning, getContext().getString(R.string.buzzscreen_menu_dialog_report_campaign), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onReportCampaignButtonClicked(campaign);
            }
        });
    }

    /**
     * Only builds and stores the button, which shows only after attachMenuButtons runs. Because
     * updateCampaign clears the list first, a button added from outside survives only until the
     * next updateCampaign.
     */
    public void addMenuButton(int icon, String label, View.OnClickListener onClickListener) {
        Button button = new Button(getContext());
        button.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        button.setCompoundDrawablePadding(DrawingUtils.dipToPixel(getContext(), 12));
        button.setText(label);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(getContext().getResources().getColor(android.R.color.black));
        button.setOnClickListener(onClickListener);
        button.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
        button.setPadding(DrawingUtils.dipToPixel(getContext(), 12), DrawingUtils.dipToPixel(getContext(), 8), DrawingUtils.dipToPixel(getContext(), 12), DrawingUtils.dipToPixel(getContext(), 8));
        button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        menuButtons.add(button);
    }

    private void attachMenuButtons() {
        if (menuLayout != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (menuButtons.size() > 0) {
                for (Button button : menuButtons) {
                    menuLayout.addView(button, params);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Must come before setContentView, because a window feature can be requested only before
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout contentLayout = new RelativeLayout(getContext());
        contentLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));

        menuLayout = new LinearLayout(getContext());
        menuLayout.setPadding(DrawingUtils.dipToPixel(getContext(), 0), DrawingUtils.dipToPixel(getContext(), 12), DrawingUtils.dipToPixel(getContext(), 0), DrawingUtils.dipToPixel(getContext(), 12));
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        // Attaches buttons built by an earlier updateCampaign.
        attachMenuButtons();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(menuLayout, layoutParams);


        // Starts hidden. showLoading and hideLoading do nothing until onCreate has created it.
        progressBar = new ProgressBar(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setVisibility(View.GONE);
        contentLayout.addView(progressBar, params);
        setContentView(contentLayout);
    }

    /**
     * Closes every nested dialog that is showing. Ones never created or already closed are
     * skipped.
     */
    public void closeAllInnerDialog() {
        dismissEmptyCampaignDialog();
        dismissReportDialog();
        dismissChannelDialog();
    }

    public void setPresenter(LockerContextMenuContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void dismissEmptyCampaignDialog() {
        if (emptyCampaignDialog != null && emptyCampaignDialog.isShowing()) {
            emptyCampaignDialog.dismiss();
        }
    }

    private void dismissReportDialog() {
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    private void dismissChannelDialog() {
        if (channelDialog != null && channelDialog.isShowing()) {
            channelDialog.dismiss();
        }
    }

    public interface Interactor {
        void landing(String url, String title);

        boolean removeCampaignsWithChannel(long channelId);

        void removeCurrentCampaign();
    }

    @Override
    public void showChannelListDialog(final List<ChannelDialogItem> channelItems) {
        // A second request while the list is open, or over a finishing activity, is ignored.
        if ((channelDialog != null && channelDialog.isShowing())
                || isActivityFinishing(context)) {
            return;
        }

        // Copies the state and names out of the items, index for index. AlertDialog writes each
        // toggle back into the checked array, which is why the click listener can stay empty and
        // OK can pass this array with the original items.
        final boolean[] checked = new boolean[channelItems.size()];
        final String[] channelNames = new String[channelItems.size()];

        for (int i = 0; i < channelItems.size(); i++) {
            checked[i] = channelItems.get(i).isChecked();
            channelNames[i] = channelItems.get(i).getChannelName();
        }

        channelDialog = new AlertDialog.Builder(context, R.style.LockerContextMenuDialog)
                .setTitle(R.string.buzzscreen_filtered_channels_dialog_title)
                .setMultiChoiceItems(channelNames, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    }
                })
                .setPositiveButton(context.getString(R.string.buzzscreen_ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.checkUnfollowingChannel(checked, channelItems);
                    }
                })
                .setNegativeButton(context.getString(R.string.buzzscreen_cancel_button), new DialogInterface.OnClickListener() {
                    // Cancel leaves the presenter uncalled, and the toggled array goes with the
                    // dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void showEmptyCampaignReasonDialog() {
        if ((emptyCampaignDialog != null && emptyCampaignDialog.isShowing())
                || isActivityFinishing(context)) {
            return;
        }

        emptyCampaignDialog = new AlertDialog.Builder(context, R.style.LockerContextMenuDialog)
                .setMessage(getContext().getString(R.string.buzzscreen_dialog_message_empty_campaign_reason))
                .setPositiveButton(getContext().getString(R.string.buzzscreen_ok_button), null)
                .show();
    }

    @Override
    public void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReportDialog(final Campaign campaign) {
        if ((reportDialog != null && reportDialog.isShowing())
                || isActivityFinishing(context)) {
            return;
        }

        // The clicked index is looked up in this same list that is given to the factory, so item
        // order and reason order agree.
        final List<CampaignReporter.ReportReason> reasons = CampaignReporter.ReportReason.getList();
        reportDialog = new ReportDialogFactory().makeReportDialogForLocker(context, reasons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CampaignReporter.ReportReason reportReason = reasons.get(which);
                presenter.reportCampaign(campaign, reportReason);
            }
        });
        reportDialog.show();
    }

    @Override
    public void dismissDlg() {
        // Dismisses only while showing, so repeated presenter calls do nothing extra.
        if (this.isShowing()) {
            dismiss();
        }
    }

    @Override
    public void showToast(int stringResource) {
        // Uses the application context, so the toast does not depend on this dialog's window.
        Toast.makeText(getContext().getApplicationContext(), stringResource, Toast.LENGTH_SHORT).show();
    }
}
