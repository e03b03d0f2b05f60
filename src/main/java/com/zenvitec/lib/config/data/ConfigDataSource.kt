/*
 * Contract shared by the local preference store and the remote service for reading and writing
 * config.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Single

interface ConfigDataSource {
    fun getAllConfig(): Single<Config>

    fun getValue(key: String): String?

    fun updateConfig(config: Config)
}
