/*
 * Gson envelope of the fetch response; the data source unwraps its result field into the policy
 * entity.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.model

import com.google.gson.annotations.SerializedName

data class PrivacyPolicyResponseRaw(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val privacyPolicyEntity: PrivacyPolicyEntity,
)
