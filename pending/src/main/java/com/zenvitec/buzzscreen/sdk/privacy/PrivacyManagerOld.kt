/*
 * Runs the privacy-consent flow. obtainConsent asks PrivacyPolicyApi whether consent is required,
 * saves that answer under "use_privacy_policy" and, when it is required, shows a grant dialog
 * whose result is saved under "consent_privacy_policy" and passed to the listener. Partner
 * policies fetched through MopubNativeSdk are cached in privacyPolicies and appended to the dialog
 * text, so the fetch must finish before showConsentDialog runs for them to appear. Outside
 * CoreLockerActivity, a progress dialog held in a single field covers the network wait.
 */
package com.zenvitec.buzzscreen.sdk.privacy

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.zenvitec.buzzcore.model.adnetwork.nativead.MobvistaNativeSdk
import com.zenvitec.buzzcore.model.adnetwork.nativead.MopubNativeSdk
import com.zenvitec.buzzcore.model.creative.CreativeSdk
import com.zenvitec.buzzcore.utils.SdkUtils
import com.zenvitec.buzzcore.utils.StringUtils
import com.zenvitec.buzzscreen.sdk.BuzzScreen
import com.zenvitec.buzzscreen.sdk.CoreLockerActivity
import com.zenvitec.buzzscreen.sdk.R
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicyTranslation
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

class PrivacyManagerOld @Inject constructor() : PrivacyManager {

    /**
     * Only one progress dialog is tracked; obtainConsent dismisses any earlier one before
     * replacing it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * An empty value means nothing is cached; only a non-empty fetch result overwrites it, so a
     * later empty result keeps the earlier text.
     */
    private var privacyPolicies = ""

    private fun dismissProgressDialog() {
        // Dismissal errors are swallowed, and the field is cleared in finally, so a second call
        // does nothing.
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            progressDialog = null
        }
    }

    private fun showConsentDialog(
        activity: Activity,
        title: String,
        content: String,
        consent: String,
        listener: PrivacyManager.OnObtainConsentListener,
    ) {
        val dialog = PrivacyGrantConsentDialog(activity).apply {
            var message = content

            // For example, content "A", partner title "T" and cached policies "P" give
            // "A<br><br>T<br>P".
            if (!StringUtils.isEmpty(privacyPolicies)) {
                val thirdPartyPartnersTitle = String.format(
                    BR,
                    activity.getString(R.string.buzzscreen_privacy_consent_third_party_partners_policies_title),
                )
                message = "$content$thirdPartyPartnersTitle$privacyPolicies"
            }
            setTexts(title, message, consent)
        }

        // Consent is decided whenever the dialog closes, so any close without a grant is stored as
        // false and reported as DISSENT.
        dialog.setOnDismissListener {
            val consented = dialog.isGranted
            BuzzScreen.getInstance().preferenceStore.putBoolean("consent_privacy_policy", consented)
            listener.onResult(if (consented) PrivacyManager.ObtainState.CONSENT else PrivacyManager.ObtainState.DISSENT)
        }
        dialog.show()
    }

    /**
     * Adapts the PrivacyPolicyApi callback by bundling the three strings into a
     * PrivacyPolicyTranslation; unitId is not passed on.
     */
    override fun callPrivacyPolicy(context: Context, unitId: String, listener: PrivacyManager.PrivacyPolicyResponseListener) {
        PrivacyPolicyApi.callPrivacyPolicy(
            context,
            object : PrivacyPolicyApi.PrivacyPolicyResponseListener {
                override fun onFail() {
                    listener.onFail()
                }

                override fun onSuccess(required: Boolean, title: String, content: String, consent: String) {
                    listener.onSuccess(required, PrivacyPolicyTranslation(title, content, consent))
                }
            },
        )
    }

    /**
     * Without Mopub integrated, the listener gets null at once; otherwise the result arrives
     * through the Mopub callback.
     */
    override fun fetchSdkItemPrivacyPolicies(context: Context, policiesListener: PrivacyManager.OnFetchSdkItemPrivacyPoliciesListener?) {
        if (SdkUtils.hasMopubIntegrated(context)) {
            MopubNativeSdk.fetchPrivacyPolicy(context, object : CreativeSdk.OnFetchPrivacyPolicyListener {
                override fun onFetchFinished(thirdPartyPartnersPolicies: String?) {
                    if (!StringUtils.isEmpty(thirdPartyPartnersPolicies)) {
                        privacyPolicies = thirdPartyPartnersPolicies!!
                    }
                    policiesListener?.onFetchFinished(thirdPartyPartnersPolicies)
                }
            })
        } else {
            policiesListener?.onFetchFinished(null)
        }
    }

    override fun obtainConsent(activity: Activity, unitId: String, listener: PrivacyManager.OnObtainConsentListener) {
        // The spinner is skipped inside CoreLockerActivity; elsewhere it is a cancelable dialog
        // whose content is replaced by the waiting layout on a transparent background.
        if (activity !is CoreLockerActivity) {
            dismissProgressDialog()
            progressDialog = ProgressDialog.show(activity, null, null, false, true)
            progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            progressDialog?.setContentView(R.layout.view_simple_waiting_progress)
        }

        PrivacyPolicyApi.callPrivacyPolicy(
            activity,
            object : PrivacyPolicyApi.PrivacyPolicyResponseListener {
                override fun onFail() {
                    dismissProgressDialog()
                    listener.onResult(PrivacyManager.ObtainState.NETWORK_ERROR)
                }

                override fun onSuccess(required: Boolean, title: String, content: String, consent: String) {
                    dismissProgressDialog()
                    // The requirement flag is stored before the finishing check, so it is saved
                    // even when no dialog can be shown.
                    BuzzScreen.getInstance().preferenceStore.putBoolean("use_privacy_policy", required)

                    // Returning here leaves the listener without any result.
                    if (activity.isFinishing)
                        return

                    if (required) {
                        BuzzLog.i(TAG, "Consent required")
                        // Policies are fetched only while the cache is empty, and the dialog opens
                        // after the fetch whatever it returned, using whatever text is cached by
                        // then.
                        if (StringUtils.isEmpty(privacyPolicies)) {
                            fetchSdkItemPrivacyPolicies(activity, object : PrivacyManager.OnFetchSdkItemPrivacyPoliciesListener {
                                override fun onFetchFinished(policies: String?) {
                                    showConsentDialog(activity, title, content, consent, listener)
                                }
                            })
                        } else {
                            showConsentDialog(activity, title, content, consent, listener)
                        }
                    } else {
                        BuzzLog.i(TAG, "Consent not required")
                        // No dialog is shown, and the stored consent flag is left unchanged.
                        listener.onResult(PrivacyManager.ObtainState.DISPENSABLE)
                    }
                }
            },
        )
    }

    /**
     * Each integrated SDK is notified on its own, so both may be called; the stored consent flag
     * is not touched here.
     */
    override fun onRevokeConsent(context: Context) {
        if (SdkUtils.hasMopubIntegrated(context)) {
            MopubNativeSdk.onRevokeConsent()
        }
        if (SdkUtils.hasMobvistaIntegrated(context)) {
            MobvistaNativeSdk.onRevokeConsent(context)
        }
    }

    override fun showRevokeConsentDialog(context: Context, listener: BuzzScreen.OnConsentRevokeListener) {
        val dialog = PrivacyRevokeConsentDialog(context)
        dialog.setOnDismissListener {
            // Only an explicit revoke clears stored consent; any other dismissal is reported as a
            // user cancel.
            if (dialog.isRevoked) {
                BuzzScreen.getInstance()
                    .preferenceStore
                    .putBoolean("consent_privacy_policy", false)
                listener.onConsentRevoked()
            } else {
                listener.onCancelledByUser()
            }
        }
        dialog.show()
    }

    companion object {
        const val TAG = "PrivacyManagerOld"
        /**
         * Puts two breaks before the formatted title and one after it.
         */
        private const val BR = "<br><br>%s<br>"
    }
}
