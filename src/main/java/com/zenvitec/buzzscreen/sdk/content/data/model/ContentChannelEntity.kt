/*
 * Gson model of one channel, binding the JSON keys id, category, icon_url and name to properties.
 */
package com.zenvitec.buzzscreen.sdk.content.data.model

import com.google.gson.annotations.SerializedName

data class ContentChannelEntity(
    @SerializedName("id") val id: Long,
    @SerializedName("category") val category: String,
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("name") val name: String
)
