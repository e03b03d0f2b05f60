/*
 * Holds the four values delivered to the legacy listener's onSuccess.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain

data class PrivacyPolicyOld(
    val required: Boolean,
    val title: String,
    val content: String,
    val consent: String)
