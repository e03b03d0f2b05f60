/*
 * Shows a borderless, centered dialog for one scratch card and claims the card's reward from the
 * server when its button is tapped. newInstance hands the Scratch to the generated subclass as a
 * parcelable argument; onCreateDialog reads it back and captures the host activity. The subclass
 * then binds the views, calls updateTitle and routes the button to claimReward. A successful claim
 * shows a blocking alert with the new balance. Its OK button broadcasts refresh events, closes
 * both dialogs and backs out of the host activity.
 */
package com.miletix.ui.offerwall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;
import com.miletix.model.Scratch;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.ClaimScratchRewardResponse;
import com.miletix.ui.UiUtils;
import com.miletix.ui.home.model.HomeRefreshEvent;
import com.miletix.ui.offerwall.model.OfferwallRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class ClaimScratchRewardDialog extends DialogFragment {
    
    static final String TAG = DialogFragment.class.getSimpleName();
    
    Activity hostActivity;
    
    Scratch scratch;
    
    TextView titleView;
    
    TextView claimButton;
    
    ImageView iconView;
    
    public static ClaimScratchRewardDialog newInstance(Scratch scratch) {
        ClaimScratchRewardDialogImpl dialog = new ClaimScratchRewardDialogImpl();
        Bundle args = new Bundle();
        args.putParcelable("scratch", scratch);
        dialog.setArguments(args);
        return dialog;
    }
    
    // called by the generated subclass once the views are bound
    void updateTitle() {
        // Replaces "{amount}" in the title with the card's bonus carats, formatted by
        // UiUtils.formatPercent. scratch must already have been set by onCreateDialog.
        titleView.setText(getString(R.string.scratch_claim_title).replace("{amount}", UiUtils.formatPercent(scratch.getBonusCarats())));
    }
    
    void claimReward() {
        // Posts the session key and the scratch id to /claimScratchReward while a progress
        // indicator with the loading text shows over the host activity. The result arrives in the
        // anonymous handler below.
        SlideHttpRequest.getHttpTaskBuilder("/claimScratchReward")
                .showProgress(hostActivity, hostActivity.getString(R.string.loading))
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .addParam("scratchId", scratch.getId())
                .build()
                .post(new HttpRequest.NetResponseHandler() {
                    @Override
                    public void onResponse(int requestCode, final DefaultHttpResponse response) {
                        try {
                            switch (response.getServerCode()) {
                                case SUCCESS:
                                    // The response may arrive after the host is gone, so nothing
                                    // is parsed or shown unless the activity still exists and is
                                    // not finishing.
                                    if (hostActivity != null && !hostActivity.isFinishing()) {
                                        final ClaimScratchRewardResponse claim = SlideAppHolder.getInstance().getGson().fromJson(
                                                response.getResult(), ClaimScratchRewardResponse.class);
                                        if (Logger.isEnabled()) {
                                            Logger.info(TAG, "claim" + response.getResult());
                                        }
                                        // runOnUiThread builds the alert on the main thread,
                                        // whichever thread delivers the response. A null parse
                                        // result shows nothing and leaves this dialog open.
                                        hostActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (claim != null) {
                                                    new AlertDialog.Builder(hostActivity)
                                                            .setMessage(hostActivity.getString(R.string.scratch_claim_result).replace("{amount}", UiUtils.formatPercent(claim.getCurrentBalance())))
                                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    // OfferListFragment runs onRefresh on
                                                                    // OfferwallRefreshEvent; after both posts, the alert
                                                                    // closes, then this dialog, then the host's back
                                                                    // action runs, in that order.
                                                                    EventBus.getDefault().post(new HomeRefreshEvent());
                                                                    EventBus.getDefault().post(new OfferwallRefreshEvent());
                                                                    dialog.dismiss();
                                                                    dismiss();
                                                                    hostActivity.onBackPressed();
                                                                }
                                                            })
                                                            .setCancelable(false)
                                                            .create()
                                                            .show();
                                                }
                                            }
                                        });
                                    }
                                    break;
                                default:
                                    // Any server code other than SUCCESS shows an error snackbar
                                    // built from the response, with no anchor view passed.
                                    UiUtils.showErrorSnackbar(response, null);
                                    break;
                            }
                        } catch (Exception e) {
                            // Failures while parsing or showing the result surface only as a toast
                            // with the exception message.
                            SlideAppHolder.getInstance().showToast(e.getMessage());
                        }
                    }
                });
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Touches outside the dialog do not dismiss it, so it closes through the claim flow or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        // claimReward needs hostActivity for the progress indicator, its strings and the result
        // alert.
        hostActivity = getActivity();
        scratch = (Scratch) getArguments().getParcelable("scratch");
        return dialog;
    }
}
