/*
 * Confirmation dialog for unregistering the account. A checkbox gates the unregister button, which
 * posts the session key to the /unregister endpoint and shows a loading view until the reply is
 * handled. The reply is processed in a runnable handed to SlideAppHolder.post(). On success it
 * records unregistered and dismisses; otherwise it shows a retry toast. Callers read
 * isUnregistered() after the dialog closes to learn the outcome.
 */
package com.miletix.ui.preference;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;

class UnregisterDialog extends Dialog {

	TextView titleView;
	TextView contentView;
	Button unregisterButton;

	/**
	 * Set to true only by a SUCCESS server code; the cancel button sets it back to false.
	 */
	boolean unregistered = false;

	CheckBox unregisterCheckBox;

	View loadingView;

	public UnregisterDialog(Context context) {
		super(context, R.style.Theme_SlideToolbar);
		setContentView(R.layout.dlg_account_unregister);

		titleView = (TextView) findViewById(R.id.textTitle);
		contentView = (TextView) findViewById(R.id.textContent);
		unregisterCheckBox = (CheckBox) findViewById(R.id.checkboxUnregister);
		unregisterButton = (Button) findViewById(R.id.buttonUnregister);
		loadingView = findViewById(R.id.loadingView);

		// The button is enabled exactly while the box is checked, with black text when enabled and
		// grey when disabled. The listener fires only on changes, so the button's state before the
		// first toggle comes from the layout.
		unregisterCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							unregisterButton.setTextColor(Color.BLACK);
						} else {
							unregisterButton.setTextColor(Color
									.parseColor("#ff888888"));
						}

						unregisterButton.setEnabled(isChecked);
					}
				});

		unregisterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shown before the request is sent; each switch branch below hides it again once
				// the reply is handled.
				loadingView.setVisibility(View.VISIBLE);
				SlideHttpRequest.getHttpTaskBuilder("/unregister")
						.addParam("sessionKey",
								SlidePreferences.getSlideSessionKey()).build()
						.post(new HttpRequest.NetResponseHandler() {
							@Override
							public void onResponse(int code,
									final DefaultHttpResponse response) {
								// The response may arrive off the main thread, so view and toast
								// work is posted back through SlideAppHolder.post().
								SlideAppHolder.getInstance2().post(
										new Runnable() {
											@Override
											public void run() {
												try {
													switch (response
															.getServerCode()) {
													case SUCCESS:
														unregistered = true;
														dismiss();
														loadingView
																.setVisibility(View.GONE);
														break;
													default:
														Toast.makeText(
																context,
																R.string.network_error_retry,
																Toast.LENGTH_SHORT)
																.show();
														loadingView
																.setVisibility(View.GONE);
														break;
													}
												} catch (final Throwable e) {
													// Any failure while handling the reply, such as a
													// null response making getServerCode throw, only
													// shows the exception message as a toast.
													SlideAppHolder
															.getInstance2()
															.showToast(
																	e.getMessage());
												}
											}
										});
							}
						});
			}
		});

		findViewById(R.id.buttonCancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						unregistered = false;
						dismiss();
					}
				});
	}

	/**
	 * Read after dismissal: true only if the server reported SUCCESS, false after cancel or while
	 * no reply has succeeded.
	 */
	public boolean isUnregistered() {
		return unregistered;
	}
}
