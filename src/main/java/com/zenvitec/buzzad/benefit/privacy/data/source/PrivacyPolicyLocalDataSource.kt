package com.zenvitec.buzzad.benefit.privacy.data.source

import android.content.SharedPreferences
import javax.inject.Inject

/**
 * The consent is kept on the device only; nothing accepted means not accepted.
 */
class PrivacyPolicyLocalDataSource @Inject constructor(
    private val sharedPreferences: SharedPreferences
) : PrivacyPolicyDataSource {
    override fun isAccepted(): Boolean = sharedPreferences.getBoolean(KEY_ACCEPTED, false)

    override fun updateAcceptedStatus(accepted: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_ACCEPTED, accepted).apply()
    }

    companion object {
        private const val KEY_ACCEPTED = "privacy_policy_accepted"
    }
}
