package com.zenvitec.lib.session.domain.model

/**
 * An open session: its key authenticates the calls of [userId] from this device.
 */
data class Session(
    val userId: String,
    val sessionKey: String,
    val deviceId: Int
)
