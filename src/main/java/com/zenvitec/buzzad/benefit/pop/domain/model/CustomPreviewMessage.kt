/*
 * Gson-mapped preview message with text, landing URL and an optional icon. @SerializedName fixes
 * the JSON keys.
 */
package com.zenvitec.buzzad.benefit.pop.domain.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CustomPreviewMessage(
  @SerializedName("message") val message: String,
  @SerializedName("landing_url") val landingUrl: String,
  @SerializedName("icon") val iconUrl: String?,
)
