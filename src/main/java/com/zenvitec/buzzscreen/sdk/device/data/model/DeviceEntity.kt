package com.zenvitec.buzzscreen.sdk.device.data.model

import com.google.gson.annotations.SerializedName

/** The device object of the init/ answer. */
data class DeviceEntity(
    @SerializedName("id")
    val id: Int
)
