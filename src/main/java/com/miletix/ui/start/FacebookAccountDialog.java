/*
 * Dialog for a guest whose device is already linked to a Facebook account. It is a titleless,
 * centered window that closes on an outside touch. The first button dismisses it and opens the
 * start screen, and the second button only dismisses it.
 */
package com.miletix.ui.start;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.miletix.R;
import com.miletix.control.SlideTextView;
import com.miletix.ui.UiUtils;

public class FacebookAccountDialog extends Dialog {
    SlideTextView titleView;

    SlideTextView descriptionView;

    SlideTextView firstButton;

    SlideTextView secondButton;


    public FacebookAccountDialog(Context context) {
        super(context);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_rectangle_round));
        this.getWindow().setGravity(Gravity.CENTER);

        this.setContentView(R.layout.dlg_trial_auto_id_check_facebook);
        titleView = (SlideTextView)findViewById(R.id.title);
        descriptionView = (SlideTextView)findViewById(R.id.description);
        firstButton = (SlideTextView)findViewById(R.id.btnFirst);
        secondButton = (SlideTextView)findViewById(R.id.btnSecond);
        this.setCanceledOnTouchOutside(true);

        // The dialog is dismissed before navigating, so it does not stay attached to the activity
        // that opens the start screen.
        firstButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            dismiss();
            UiUtils.openStart(getContext());
        }});

        secondButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            dismiss();
        }});

    }
}
