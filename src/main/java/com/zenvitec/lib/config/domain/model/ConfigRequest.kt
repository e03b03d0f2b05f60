package com.zenvitec.lib.config.domain.model

/**
 * What the config server is asked with.
 */
data class ConfigRequest(
        val appId: String,
        val unitId: Long?,
        val ifa: String?,
        val sdkVersion: String?,
        val sdkName: String?
)
