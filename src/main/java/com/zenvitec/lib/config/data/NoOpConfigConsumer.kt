/*
 * Success callback that ignores the emitted Config, for subscriptions kept only for their side
 * effects.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.functions.Consumer

internal class NoOpConfigConsumer : Consumer<Config> {
    companion object {
        val instance = NoOpConfigConsumer()
    }

    override fun accept(t: Config) {
        // no-op
    }
}
