/*
 * Dialog for a guest whose device is already linked to an email account. The constructor sets up a
 * titleless centered window, binds the views and puts the given email into the description. The
 * first button opens this app's login deep link with a captcha flag and the email prefilled, then
 * dismisses. The second button only dismisses.
 */
package com.miletix.ui.start;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.miletix.IntentFactory;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.control.SlideTextView;

public class EmailAccountDialog extends Dialog {

    SlideTextView titleView;

    SlideTextView descriptionView;

    SlideTextView firstButton;

    SlideTextView secondButton;

    private String email;

    public EmailAccountDialog(Context context, String email) {
        super(context);
        // requestFeature has to come before setContentView below, since Android refuses window
        // features once content is added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_rectangle_round));
        this.getWindow().setGravity(Gravity.CENTER);

        this.setContentView(R.layout.dlg_trial_auto_id_check_email);
        titleView = (SlideTextView)findViewById(R.id.title);
        descriptionView = (SlideTextView)findViewById(R.id.description);
        firstButton = (SlideTextView)findViewById(R.id.btnFirst);
        secondButton = (SlideTextView)findViewById(R.id.btnSecond);

        this.email = email;

        this.setCanceledOnTouchOutside(true);

        // Replaces the literal "{email}" placeholder in the string resource. A template with no
        // placeholder is shown unchanged.
        String description = this.getContext().getString(R.string.trial_login_email_account_main).replace("{email}", email);
        descriptionView.setText(description);

        firstButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            sendLoginLink();
            dismiss();
        }});

        secondButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            dismiss();
        }});
    }


    private void sendLoginLink() {
        // Query parameters ask the login screen for a captcha and prefill the email, which is
        // encoded by Uri.Builder.
        Uri.Builder builder = IntentFactory.buildDeepLinkBuilder("login");
        builder.appendQueryParameter("need_captcha", "true");
        builder.appendQueryParameter("autofill_email", email);

        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        // Limiting the VIEW intent to this app's own package keeps other apps from handling the
        // login link.
        intent.setPackage(SlideAppHolder.getInstance().getContext().getPackageName());
        getContext().startActivity(intent);
    }
}
