/*
 * Full-screen, non-cancelable dialog that shows a privacy policy and sends a consent request when
 * the user ticks the box and confirms. Closing it goes through PrivacyTeaseDialog: this dialog is
 * hidden, then either dismissed or shown again depending on the tease answer. Callers call
 * bindPolicy before show and read isConsented from a dismiss listener.
 */
package com.miletix.ui.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.miletix.R;
import com.miletix.SlidePreferences;
import com.miletix.model.Me;
import com.miletix.model.PrivacyPolicy;
import com.miletix.network.PrivacyPolicyRequest;

class PrivacyConsentDialog extends Dialog {

	TextView titleView;
	TextView contentView;
	CheckBox consentCheckBox;

	Button confirmButton;
	/**
	 * Set true only after the consent request succeeds and the age check passes; any other
	 * dismissal leaves it false.
	 */
	boolean consented = false;
	View loadingView;

	public PrivacyConsentDialog(final Context context) {
		super(context, R.style.Theme_SlideToolbar);
		setContentView(R.layout.dlg_privacy_consent_grant);
		setCancelable(false);
		this.titleView = (TextView) findViewById(R.id.textTitle);
		this.contentView = (TextView) findViewById(R.id.textContent);
		this.consentCheckBox = (CheckBox) findViewById(R.id.checkboxConsent);
		this.confirmButton = (Button) findViewById(R.id.buttonConfirm);
		this.loadingView = findViewById(R.id.loadingView);

		findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final PrivacyTeaseDialog teaseDialog = new PrivacyTeaseDialog(context);
				teaseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// A confirmed close dismisses this dialog with consented still false, so
						// its owner sees a refusal; otherwise the dialog reappears unchanged.
						if(teaseDialog.isConfirmed()) {
							PrivacyConsentDialog.this.dismiss();
						} else {
							PrivacyConsentDialog.this.show();
						}
					}
				});
				// hide keeps the dialog and its state, so it can be shown again when the user goes
				// back from the tease dialog.
				PrivacyConsentDialog.this.hide();
				teaseDialog.show();
			}
		});

		this.consentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking enables confirm and unticking disables it again.
				confirmButton.setEnabled(isChecked);
			}
		});

		this.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadingView.setVisibility(View.VISIBLE);
				PrivacyPolicyRequest.get(context).callConsent(true, new PrivacyPolicyRequest.ConsentResponseListener() {
					@Override
					public void onSuccess() {
						loadingView.setVisibility(View.GONE);

						// Example: an age of 15 shows the notice and returns with the dialog still
						// open and consented false; an age of 0 or less skips the check.
						int age = Me.getAge(SlidePreferences.getString("KEY_BIRTHDAY"), BuzzScreen.getInstance().getUserProfile().getBirthYear());
						if(age > 0 && age < 16) {
							Toast.makeText(context, R.string.privacy_age_under_16_notice, Toast.LENGTH_SHORT).show();
							return;
						}
						consented = true;
						PrivacyConsentDialog.this.dismiss();
					}

					@Override
					public void onFail() {
						// On failure the loader is hidden and the dialog stays open, so the user
						// can press confirm again.
						Toast.makeText(context, R.string.network_error_retry, Toast.LENGTH_SHORT).show();
						loadingView.setVisibility(View.GONE);
					}
				});

			}
		});

	}

	public boolean isConsented() {
		return consented;
	}

	public void bindPolicy(PrivacyPolicy privacyPolicy) {
		this.titleView.setText(privacyPolicy.getTitle());
		this.contentView.setText(Html.fromHtml(privacyPolicy.getContent()));
		this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
		this.consentCheckBox.setText(privacyPolicy.getConsent());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// show above the lock screen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		super.onCreate(savedInstanceState);
	}
}
