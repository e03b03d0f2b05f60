package com.zenvitec.lib.weather.location.presentation

import l.b.c0.f

/**
 * Ignores delete click positions after they have been handled.
 */
internal class RemoveNoopConsumer private constructor(): f<Int> {
    companion object {
        val instance = RemoveNoopConsumer()
    }

    override fun accept(t: Int) {
    }
}
