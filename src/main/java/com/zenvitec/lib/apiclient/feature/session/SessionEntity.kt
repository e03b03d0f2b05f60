package com.zenvitec.lib.apiclient.feature.session

import com.google.gson.annotations.SerializedName

data class SessionEntity(
    @SerializedName("session_key") val sessionKey: String?,
    @SerializedName("device_id") val deviceId: Int
)
