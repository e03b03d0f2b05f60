/*
 * Asks the user to confirm leaving the privacy consent flow: OK records confirmed as true and
 * go-back records false, and each then dismisses the dialog. The owner reads isConfirmed in its
 * dismiss listener.
 */
package com.miletix.ui.privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.miletix.R;

class PrivacyTeaseDialog extends Dialog {
	Button okButton;
	Button goBackButton;
	TextView titleView;
	TextView contentView;

	/**
	 * Starts false, so a dismissal by other means counts as going back. The back key is one such
	 * means, since the dialog stays cancelable.
	 */
	boolean confirmed;

	public PrivacyTeaseDialog(Context context) {
		super(context, R.style.Theme_SlideToolbar);
		setContentView(R.layout.dlg_privacy_consent_tease);
		titleView = (TextView) findViewById(R.id.textTitle);
		titleView.setText(context.getString(R.string.privacy_wait_title));
		contentView = (TextView) findViewById(R.id.textContent);
		contentView.setText(context.getString(R.string.privacy_tease_consent_content));

		okButton = (Button) findViewById(R.id.buttonOK);
		goBackButton = (Button) findViewById(R.id.buttonGoBack);

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmed = true;
				dismiss();
			}
		});

		goBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmed = false;
				dismiss();
			}
		});
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// show above the lock screen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		// The flags are added before super.onCreate so they are already on the window when it is
		// first shown.
		super.onCreate(savedInstanceState);
	}
}
