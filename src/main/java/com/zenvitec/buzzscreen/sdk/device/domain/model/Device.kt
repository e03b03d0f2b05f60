package com.zenvitec.buzzscreen.sdk.device.domain.model

/**
 * The device as the server registered it: the id it gave (the user device id).
 */
data class Device(
    val id: Int
)
