package com.zenvitec.lib.weather.location.presentation

import l.b.c0.f

/**
 * Ignores selection click positions after they have been handled.
 */
internal class SelectionNoopConsumer private constructor(): f<Int> {
    companion object {
        val instance = SelectionNoopConsumer()
    }

    override fun accept(t: Int) {
    }
}
