/*
 * Ignores each clicked position on the delete stream; the work happens in doOnNext.
 */
package com.zenvitec.lib.weather.location.presentation

import io.reactivex.functions.Consumer

internal class RemoveNoopConsumer private constructor(): Consumer<Int> {
    companion object {
        val instance = RemoveNoopConsumer()
    }

    override fun accept(t: Int) {
    }
}
