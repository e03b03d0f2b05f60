package com.zenvitec.lib.weather.location.presentation

import l.b.c0.a

/**
 * Completion handler for removal; the row is already removed by then.
 */
internal class RemoveEmptyAction private constructor(): a {
    companion object {
        val instance = RemoveEmptyAction()
    }

    override fun run() {
    }
}
