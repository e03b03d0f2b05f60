/*
 * Dialog for an email address that is already in use. It puts the address into the description and
 * offers two choices: open the app's login screen with the address prefilled, or simply close. The
 * layout, views and button listeners are all set up in the constructor, so the dialog is ready to
 * show as soon as it is built.
 */
package com.miletix.ui.start;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlideIntent;
import com.miletix.control.SlideTextView;

public class CheckDuplicateEmailDialog extends Dialog {
    public static final String TAG = "CheckDuplicateEmailDialog";

    SlideTextView titleView;
    SlideTextView descriptionView;
    SlideTextView firstButton;
    SlideTextView secondButton;
    private String email;


    public CheckDuplicateEmailDialog(@NonNull Context context, String email) {
        super(context);
        // requestFeature has to come before setContentView, because Android rejects it once
        // content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_rectangle_round));
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dlg_trial_auto_id_check_email);

        titleView = (SlideTextView) findViewById(R.id.title);
        descriptionView = (SlideTextView) findViewById(R.id.description);
        firstButton = (SlideTextView) findViewById(R.id.btnFirst);
        secondButton = (SlideTextView) findViewById(R.id.btnSecond);
        this.email = email;

        setCanceledOnTouchOutside(true);

        // Every {email} in the string resource is replaced with the given address. A null email
        // makes String.replace throw a NullPointerException.
        String description = getContext().getString(R.string.trial_login_email_account_main).replace("{email}", email);
        descriptionView.setText(description);

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is launched first, and only then is the dialog dismissed.
                openLoginWithEmail();
                dismiss();
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void openLoginWithEmail() {
        Uri.Builder b = SlideIntent.getUriBuilder("login");
        b.appendQueryParameter("need_captcha", "true");
        b.appendQueryParameter("autofill_email", email);
        Intent intent = new Intent(Intent.ACTION_VIEW, b.build());
        // Restricting the intent to this app's package means only an activity in this app can
        // handle the login URI.
        intent.setPackage(SlideAppHolder.get().getContext().getPackageName());
        getContext().startActivity(intent);
    }
}
