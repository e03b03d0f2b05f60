/*
 * Gson model of one translation: title, content and consent text, copied unchanged into the domain
 * translation by the mapper.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.model

import com.google.gson.annotations.SerializedName

data class PrivacyPolicyTranslationEntity(
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String,
    @SerializedName("consent") val consent: String,
)
