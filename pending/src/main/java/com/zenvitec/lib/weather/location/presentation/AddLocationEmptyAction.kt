package com.zenvitec.lib.weather.location.presentation

import l.b.c0.a

/**
 * Completion handler for adding a location from search results.
 */
internal class AddLocationEmptyAction private constructor(): a {
    companion object {
        val instance = AddLocationEmptyAction()
    }

    override fun run() {
    }
}
