/*
 * Gives typed access to the two privacy flags in PreferenceStore, using the same keys the privacy
 * manager writes directly. When a key is missing, policy use reads as required and consent reads
 * as not granted.
 */
package com.zenvitec.buzzscreen.sdk.privacy

import com.zenvitec.buzzscreen.sdk.PreferenceStore
import javax.inject.Inject

class PrivacyPreferenceStore @Inject constructor(
    private val preferenceStore: PreferenceStore,
) {
    fun getUsePrivacyPolicy(): Boolean {
        return getUsePrivacyPolicy(true)
    }

    fun getUsePrivacyPolicy(default: Boolean): Boolean {
        return preferenceStore.getBoolean("use_privacy_policy", default)
    }

    fun setUsePrivacyPolicy(value: Boolean) {
        preferenceStore.putBoolean("use_privacy_policy", value)
    }

    fun containUsePrivacyPolicy(): Boolean {
        return preferenceStore.contains("use_privacy_policy")
    }

    fun getConsentPrivacyPolicy(): Boolean {
        return preferenceStore.getBoolean("consent_privacy_policy", false)
    }

    fun setConsentPrivacyPolicy(value: Boolean) {
        preferenceStore.putBoolean("consent_privacy_policy", value)
    }

    /**
     * With nothing stored this returns true, because policy use defaults to true and consent
     * defaults to false.
     */
    fun isConsentRequired(): Boolean {
        return getUsePrivacyPolicy(true) && !getConsentPrivacyPolicy()
    }

    fun isConsentGranted(): Boolean {
        return getConsentPrivacyPolicy()
    }
}
