package com.zenvitec.lib.apiclient.feature.unit

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class UnitEntity(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("settings") val settings: JsonObject?
)
