/*
 * Ignores each selected position on the saved-list click stream; doOnNext does the work.
 */
package com.zenvitec.lib.weather.location.presentation

import io.reactivex.functions.Consumer

internal class SelectionNoopConsumer private constructor(): Consumer<Int> {
    companion object {
        val instance = SelectionNoopConsumer()
    }

    override fun accept(t: Int) {
    }
}
