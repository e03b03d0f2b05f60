package com.zenvitec.buzzscreen.sdk.cardview;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvitec.buzzscreen.sdk.R;

/** Asked when the card view is closed before its reward time: leave without the points, or stay. */
public class LandingPageDurationNotPassedDialog extends AlertDialog {
    public interface LandingRewardDialogInterface {
        void onLeaveButtonClicked(DialogInterface dialog);

        void onStayButtonClicked(DialogInterface dialog);
    }

    public LandingPageDurationNotPassedDialog(Activity activity, int progress, int max, String pointText,
                                              final LandingRewardDialogInterface listener) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(activity);
        message.setText(activity.getString(R.string.buzzscreen_cardview_reward_not_passed_message, pointText));
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        layout.addView(message);
        layout.addView(progressBar);
        setView(layout);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.buzzscreen_cardview_reward_stay_button), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onStayButtonClicked(dialog);
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.buzzscreen_cardview_reward_leave_button), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onLeaveButtonClicked(dialog);
            }
        });
    }
}
