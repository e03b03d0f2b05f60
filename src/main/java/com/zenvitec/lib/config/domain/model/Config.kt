package com.zenvitec.lib.config.domain.model

/**
 * The remote config values by key, as fetched and as stored.
 */
data class Config(val configs: Map<String, String>) {
    fun getValue(key: String): String? = configs[key]
}
