/*
 * Decides whether privacy consent is needed, fetches the policy and, when the server requires
 * consent, shows PrivacyConsentDialog and stores the answer. Two preferences hold the state:
 * USE_PRIVACY_POLICY from the last fetch and CONSENT_PRIVACY_POLICY from the last dialog. Outside
 * locker activities a single waiting dialog, held weakly, covers the request and is dismissed on
 * either response.
 */
package com.miletix.ui.privacy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import com.zenvitec.buzzscreen.sdk.BaseLockerActivity;
import com.miletix.R;
import com.miletix.SlidePreferences;
import com.miletix.model.PrivacyPolicy;
import com.miletix.network.PrivacyPolicyRequest;

import java.lang.ref.WeakReference;

public class PrivacyPolicyHelper {
	public enum ConsentResult {
		DISPENSABLE, CONSENT, DISSENT, NETWORK_ERROR
	}

	public interface PrivacyPolicyCallback {
		void onResult(ConsentResult result);
	}


	public static boolean isConsentRequired() {
		boolean result = false;
		// Example: with neither key stored, the defaults true and false make consent required.
		if(SlidePreferences.getBoolean("USE_PRIVACY_POLICY", true) && !SlidePreferences.getBoolean("CONSENT_PRIVACY_POLICY", false)) {
			result = true;
		}
		return result;
	}

	public static boolean isConsentGiven() {
		return SlidePreferences.getBoolean("CONSENT_PRIVACY_POLICY", false);
	}

	static WeakReference<ProgressDialog> progressDialogRef = new WeakReference<ProgressDialog>(null);

	public static void requestPrivacyPolicy(final Activity activity, final PrivacyPolicyCallback callback) {
		if(!(activity instanceof BaseLockerActivity)) {
			// Any earlier waiting dialog is dismissed first because only one reference is kept.
			dismissWaitingDialog();
			ProgressDialog dialog = ProgressDialog.show(activity, null, null, false, true);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.setContentView(R.layout.view_waiting_progress);
			progressDialogRef = new WeakReference<ProgressDialog>(dialog);
		}
		PrivacyPolicyRequest.get(activity).callPrivacyPolicy(new PrivacyPolicyRequest.PrivacyPolicyResponseListener() {
			@Override
			public void onSuccess(boolean consentRequired, final PrivacyPolicy policy) {
				PrivacyPolicyHelper.hideWaitingDialog();
				SlidePreferences.getInstance().edit().putBoolean("USE_PRIVACY_POLICY", consentRequired).commit();
				// If the activity is finishing, the preference is still saved, but no dialog is
				// shown and the callback is not called.
				if (!activity.isFinishing()) {
					if (consentRequired) {
						Log.i("PrivacyPolicyHelper", "Consent required");
						final PrivacyConsentDialog dialog = new PrivacyConsentDialog(activity);
						dialog.bindPolicy(policy);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialogInterface) {
								boolean isConsentGiven = dialog.isConsented();
								// The answer is committed before the callback, so isConsentGiven
								// already reflects it when the caller runs.
								SlidePreferences.getInstance().edit().putBoolean("CONSENT_PRIVACY_POLICY", isConsentGiven).commit();
								callback.onResult(isConsentGiven ? ConsentResult.CONSENT : ConsentResult.DISSENT);
							}
						});
						dialog.show();
					} else {
						Log.i("PrivacyPolicyHelper", "Consent not required");
						callback.onResult(ConsentResult.DISPENSABLE);
					}
				}
			}

			@Override
			public void onFail() {
				PrivacyPolicyHelper.hideWaitingDialog();
				callback.onResult(ConsentResult.NETWORK_ERROR);
			}
		});
	}

	static void hideWaitingDialog() {
		dismissWaitingDialog();
	}

	private static void dismissWaitingDialog() {
		// The weak reference may already be cleared if the dialog was collected. Dismiss errors
		// are printed and ignored, and the reference is cleared so a second call does nothing.
		if (progressDialogRef.get() != null) {
			try {
				progressDialogRef.get().dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialogRef.clear();
		}
	}
}
