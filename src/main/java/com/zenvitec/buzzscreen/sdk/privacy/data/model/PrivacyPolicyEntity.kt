/*
 * Gson model of the policy result; translations are keyed by string and may be absent, hence the
 * nullable map.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.model

import com.google.gson.annotations.SerializedName

data class PrivacyPolicyEntity(
    @SerializedName("isRequired") val isRequired: Boolean,
    @SerializedName("translations") val privacyPolicyTranslations: Map<String, PrivacyPolicyTranslationEntity>?,
)
