/*
 * Domain interface for reading single config values, refreshing the config and deciding whether a
 * refresh is due.
 */
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.config.ConfigParams
import io.reactivex.Completable

interface ConfigRepository {
    fun getConfig(key: String): String?

    fun update(): Completable

    fun isUpdateRequired(configParams: ConfigParams): Boolean
}
