package com.zenvitec.buzzad.benefit.privacy

import android.content.Context
import android.app.AlertDialog
import com.zenvitec.buzzad.benefit.base.R

/**
 * The user's consent to the privacy policy, which the benefit ads need. showConsentUI asks for it
 * in a dialog and reports the answer; a dismissed dialog counts as declined.
 */
class PrivacyPolicyManager(private val privacyPolicyUseCase: PrivacyPolicyUseCase) {

    interface OnConsentResultListener {
        fun onResult(granted: Boolean)
    }

    fun isConsentGranted(): Boolean = privacyPolicyUseCase.isAccepted()

    fun grantConsent() {
        privacyPolicyUseCase.updateAcceptedStatus(true)
    }

    fun revokeConsent() {
        privacyPolicyUseCase.updateAcceptedStatus(false)
    }

    fun showConsentUI(context: Context, listener: OnConsentResultListener?) {
        var answered = false
        AlertDialog.Builder(context)
            .setTitle(R.string.bab_privacy_policy_title)
            .setMessage(R.string.bab_privacy_policy_message)
            .setPositiveButton(R.string.bab_privacy_policy_agree) { _, _ ->
                answered = true
                grantConsent()
                listener?.onResult(true)
            }
            .setNegativeButton(R.string.bab_privacy_policy_disagree) { _, _ ->
                answered = true
                revokeConsent()
                listener?.onResult(false)
            }
            .setOnDismissListener { if (!answered) listener?.onResult(false) }
            .show()
    }
}
