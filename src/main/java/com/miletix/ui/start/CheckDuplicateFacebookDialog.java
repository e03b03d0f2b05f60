/*
 * Centered dialog with no title that uses the dlg_trial_auto_id_check_facebook layout and is set
 * up entirely in its constructor. The first button closes it and then calls SlideUi.goStart with
 * the dialog's context. The second button, or a touch outside, only closes it.
 */
package com.miletix.ui.start;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.miletix.R;
import com.miletix.control.SlideTextView;
import com.miletix.ui.SlideUi;

public class CheckDuplicateFacebookDialog extends Dialog {
    public static final String TAG = "CheckDuplicateFacebookDialog";

    SlideTextView titleView;
    SlideTextView descriptionView;
    SlideTextView firstButton;
    SlideTextView secondButton;

    public CheckDuplicateFacebookDialog(@NonNull Context context) {
        super(context);
        // The title feature must be requested before setContentView, which is why this call comes
        // ahead of the layout.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_rectangle_round));
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dlg_trial_auto_id_check_facebook);

        titleView = (SlideTextView) findViewById(R.id.title);
        descriptionView = (SlideTextView) findViewById(R.id.description);
        firstButton = (SlideTextView) findViewById(R.id.btnFirst);
        secondButton = (SlideTextView) findViewById(R.id.btnSecond);

        setCanceledOnTouchOutside(true);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext still returns the dialog's context after dismiss, so goStart can use
                // it.
                dismiss();
                SlideUi.goStart(getContext());
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
