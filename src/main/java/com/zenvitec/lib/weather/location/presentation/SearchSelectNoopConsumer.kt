/*
 * Ignores each clicked search result position; doOnNext does the add and select work.
 */
package com.zenvitec.lib.weather.location.presentation

import io.reactivex.functions.Consumer

internal class SearchSelectNoopConsumer private constructor(): Consumer<Int> {
    companion object {
        val instance = SearchSelectNoopConsumer()
    }

    override fun accept(t: Int) {
    }
}
