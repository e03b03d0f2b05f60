package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config
import l.b.c0.f

/**
 * Result is already handled by earlier steps; nothing left to do.
 */
internal class NoOpConfigConsumer : f<Config> {
    companion object {
        val instance = NoOpConfigConsumer()
    }

    override fun accept(t: Config) {
        // no-op
    }
}
