package com.zenvitec.lib.weather.location.presentation

import l.b.c0.f

/**
 * Ignores search-result click positions after they have been handled.
 */
internal class SearchSelectNoopConsumer private constructor(): f<Int> {
    companion object {
        val instance = SearchSelectNoopConsumer()
    }

    override fun accept(t: Int) {
    }
}
