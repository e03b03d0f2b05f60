/*
 * Replaces any stream error with an empty Config, so the stream ends in success instead of error.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.functions.Function

internal class EmptyConfigOnError : Function<Throwable, Config> {
    companion object {
        val instance = EmptyConfigOnError()
    }

    override fun apply(it: Throwable): Config {
        return Config(HashMap())
    }
}
