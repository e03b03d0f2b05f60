/*
 * Shows one scratch reward in a list row with its title, redemption status, date and icon. A tap
 * on the status text redeems a status-1 reward, either by opening its link or by posting a redeem
 * request. On success, onResponse broadcasts RewardRedeemedEvent on the EventBus and shows the new
 * balance in an alert dialog. The view fields are filled by ScratchRewardViewImpl before bind is
 * used.
 */
package com.miletix.ui.offerwall.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;
import com.miletix.model.ScratchReward;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.RedeemScratchRewardResponse;
import com.miletix.ui.UiUtils;
import com.miletix.ui.offerwall.OfferwallEvents;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class ScratchRewardView extends FrameLayout implements HttpRequest.NetResponseHandler {

    ScratchReward reward;

    ImageView iconView;

    TextView titleText;

    TextView statusText;

    TextView dateText;

    public ScratchRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The reward must be non-null. It is kept for onRedeemClicked, which reads its status, link
     * and scratch id.
     */
    public void bind(ScratchReward reward) {
        this.reward = reward;
        titleText.setText(reward.getName());

        // status 1: redeemable, 2: pending, otherwise completed
        if(this.reward.getStatus() == 1) {
            statusText.setText(getContext().getResources().getString(R.string.scratch_reward_status_redeem));
        } else if(this.reward.getStatus() == 2) {
            statusText.setText(getContext().getResources().getString(R.string.scratch_reward_status_pending));
        } else {
            statusText.setText(getContext().getResources().getString(R.string.scratch_reward_status_completed));
        }

        Date time = reward.getTime();
        // With a null time the date text is left as it was, so a rebound view can keep a previous
        // reward's date.
        if(time != null) {
            // Formats the day and abbreviated month in the device locale, without the year.
            String date = DateUtils.formatDateTime(
                    getContext(), time.getTime(),
                    DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
            dateText.setText(date);
        }

        Glide.with(getContext()).load(reward.getIconUrl()).into(iconView);
    }

    void onRedeemClicked() {
        // Only redeemable rewards react; pending and completed ones ignore the tap.
        if(reward.getStatus() == 1) {
            // A reward with a link is redeemed by opening that URL, and no server request is made.
            if (reward.getLink() != null) {
                UiUtils.openUrl(getContext(), reward.getLink());
            } else {
                // The reward's scratchId, not its name, identifies it to /redeemScratchReward, and
                // the reply comes back through onResponse.
                HttpRequest request = SlideHttpRequest.getHttpTaskBuilder("/redeemScratchReward")
                        .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                        .addParam("scratchId", reward.getScratchId())
                        .build();

                request.post(this);
            }
        }
    }

    @Override
    public void onResponse(int requestId, DefaultHttpResponse response) {
        try {
            switch (response.getServerCode()) {
                case SUCCESS:
                    final RedeemScratchRewardResponse redeemResponse = SlideAppHolder.getInstance().getGson()
                            .fromJson(response.getResult(), RedeemScratchRewardResponse.class);

                    // Requires the view to be hosted by an Activity, or the cast throws and is
                    // swallowed by the catch below.
                    Activity activity = (Activity) getContext();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The event is posted before the dialog opens, so subscribers can
                            // refresh while the user reads the balance.
                            EventBus.getDefault().post(new OfferwallEvents.RewardRedeemedEvent());
                            (new AlertDialog.Builder(getContext()))
                                    .setMessage(
                                            getContext().getResources().
                                                    getString(R.string.scratch_claim_result)
                                                    .replace("{amount}",
                                                            Float.toString(redeemResponse.getCurrentBalance())))
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                    });
                    break;

                default:
                    UiUtils.showErrorSnackbar(response, null);
                    break;
            }
        } catch (Exception e) {
            if (Logger.isEnabled()) {
                SlideAppHolder.getInstance().showToast(e.getMessage());
            }
        }
    }
}
