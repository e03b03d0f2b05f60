/*
 * Drives the privacy-consent flow: it fetches the consent configuration, shows a grant dialog when
 * the policy applies, and records the answer in the preference store under consent_privacy_policy.
 * isConsentRequired and isConsentGranted read those flags for other code, such as the analytics
 * key setup, and requestConsent reports the outcome through ObtainStateCallback. Third-party
 * policy text is cached in a static field once a fetch returns some, and showPolicyDialog appends
 * it to the consent text. Revocation goes through showRevokeDialog and onRevokeConsent, which
 * notifies integrated ad SDKs.
 */
package com.zenvitec.buzzscreen.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import com.zenvitec.buzzcore.model.adnetwork.nativead.AppnextNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.MobvistaNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.MopubNativeSdk;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.SdkUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyGrantConsentDialog;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyRevokeConsentDialog;

public class PrivacyPolicyHelper {
    public enum ObtainState {
        DISPENSABLE,
        CONSENT,
        DISSENT,
        NETWORK_ERROR
    }

    public interface OnFetchSdkItemPrivacyPoliciesListener {
        void onFetchFinished(String policyText);
    }

    interface ObtainStateCallback {
        void onResult(ObtainState state);
    }

    /**
     * One progress dialog is shared across calls; dismissProgressDialog closes and clears it
     * before a new one is shown.
     */
    static ProgressDialog progressDialog;
    /**
     * Cached third-party policy text; empty until a fetch returns non-empty text, after which
     * later consent requests skip the fetch.
     */
    private static String policyText = "";

    public static boolean isConsentRequired() {
        // use_privacy_policy defaults to true, so until a consent fetch has stored false, consent
        // counts as required unless it was already granted.
        return BuzzScreen.getInstance().getPreferenceStore().getBoolean("use_privacy_policy", true)
                && !BuzzScreen.getInstance().getPreferenceStore().getBoolean("consent_privacy_policy", false);
    }

    public static boolean isConsentGranted() {
        return BuzzScreen.getInstance().getPreferenceStore().getBoolean("consent_privacy_policy", false);
    }

    /**
     * Exceptions from dismiss, for example when the dialog's window is already gone, are printed
     * and ignored, and the reference is cleared either way.
     */
    private static void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {e.printStackTrace();}
            progressDialog = null;
        }
    }

    static void requestConsent(final Activity activity, final boolean forceConsent,
                                       final ObtainStateCallback callback) {
        // No waiting dialog is shown over CoreLockerActivity; for any other activity a transparent
        // dialog with a custom waiting view covers the fetch.
        if (!(activity instanceof CoreLockerActivity)) {
            dismissProgressDialog();
            progressDialog = ProgressDialog.show(activity, null, null, false, true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.view_simple_waiting_progress);
        }

        ConsentFetcher.fetch(activity, new ConsentFetcher.ConsentFetchListener() {
            @Override
            public void onFetched(boolean policyUsed, final String consentTitle, final String consentContent, final String buttonText) {
                dismissProgressDialog();
                // The fetched flag is saved before the activity check, so isConsentRequired
                // reflects it even when no dialog can be shown.
                BuzzScreen.getInstance().getPreferenceStore().putBooleanAndSync("use_privacy_policy", policyUsed);

                // If the activity is finishing, the callback is never called for this request.
                if (!activity.isFinishing()) {
                    if (policyUsed) {
                        Log.i("PrivacyPolicyHelper", "Consent required");
                        // The static cache decides whether to fetch; the listener's argument is
                        // ignored and showPolicyDialog reads the cache, so a failed or empty fetch
                        // shows the consent text alone.
                        if (StringUtils.isEmpty(policyText)) {
                            fetchThirdPartyPolicies(activity, new OnFetchSdkItemPrivacyPoliciesListener() {
                                @Override
                                public void onFetchFinished(String policyText) {
                                    showPolicyDialog(activity, forceConsent, consentTitle,
                                            consentContent, buttonText, callback);
                                }
                            });
                        } else {
                            showPolicyDialog(activity, forceConsent, consentTitle,
                                    consentContent, buttonText, callback);
                        }
                    } else {
                        Log.i("PrivacyPolicyHelper", "Consent not required");
                        callback.onResult(ObtainState.DISPENSABLE);
                    }
                }
            }

            @Override
            public void onFailed() {
                // A failed fetch leaves the stored flags unchanged.
                dismissProgressDialog();
                callback.onResult(ObtainState.NETWORK_ERROR);
            }
        });
    }

    private static void showPolicyDialog(final Activity activity, final boolean forceConsent,
                                         final String consentTitle, final String consentContent,
                                         final String buttonText, final ObtainStateCallback callback) {
        final PrivacyGrantConsentDialog dialog = new PrivacyGrantConsentDialog(activity);
        // With cached partner text, the content becomes the consent text, two HTML line breaks, a
        // localized heading, one more break and the partner text.
        dialog.setTexts(consentTitle, StringUtils.isEmpty(policyText) ? consentContent :
                        consentContent.concat(String.format("<br><br>%s<br>",
                                activity.getString(R.string.bs_privacy_consent_third_party_partners_policies_title)))
                        .concat(policyText),
                buttonText);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Any dismissal for which the dialog reports no grant is stored as false and
                // reported as DISSENT.
                boolean consentGranted = dialog.isGranted();
                BuzzScreen.getInstance().
                        getPreferenceStore().
                        putBooleanAndSync("consent_privacy_policy", consentGranted);
                callback.onResult(consentGranted ? ObtainState.CONSENT : ObtainState.DISSENT);
            }
        });
        dialog.show();
    }

    static void showRevokeDialog(Context context, boolean isRevokeButton,
                                        final BuzzScreen.OnConsentRevokeListener listener) {
        final PrivacyRevokeConsentDialog dialog = new PrivacyRevokeConsentDialog(context);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Only a confirmed revoke clears the stored consent; cancelling leaves it as it
                // was.
                if (dialog.isRevoked()) {
                    BuzzScreen.getInstance().getPreferenceStore().putBooleanAndSync("consent_privacy_policy", false);
                    listener.onConsentRevoked();
                } else {
                    listener.onCancelledByUser();
                }
            }
        });
        dialog.show();
    }

    public static void onRevokeConsent(Context context) {
        // Each ad SDK that SdkUtils reports as integrated is told that consent was revoked; the
        // stored flag is not touched here.
        if (SdkUtils.hasMopubIntegrated(context)) {
            MopubNativeSdk.onRevokeConsent();
        }
        if (SdkUtils.hasAppnextIntegrated()) {
            AppnextNativeSdk.onRevokeConsent();
        }
        if (SdkUtils.hasMobvistaIntegrated(context)) {
            MobvistaNativeSdk.onRevokeConsent(context);
        }
    }

    static void fetchThirdPartyPolicies(final Context context, final OnFetchSdkItemPrivacyPoliciesListener listener) {
        // Only one ad SDK supplies policy text here; without it the listener gets null right away
        // and the cache stays as it was.
        if (SdkUtils.hasMopubIntegrated(context)) {
            MopubNativeSdk.fetchPrivacyPolicy(context, new CreativeSdk.OnFetchPrivacyPolicyListener() {
                @Override
                public void onFetchFinished(String policyText) {
                    // Empty results do not overwrite the cache, but the listener still receives
                    // the raw result.
                    if (!StringUtils.isEmpty(policyText)) {
                        PrivacyPolicyHelper.policyText = policyText;
                    }
                    if (listener != null) {
                        listener.onFetchFinished(policyText);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onFetchFinished(null);
            }
        }
    }
}
