package com.zenvitec.lib.weather.location.presentation

import l.b.c0.a

/**
 * Completion handler for selecting a location right after adding it.
 */
internal class SelectAfterAddEmptyAction : a {
    companion object {
        val instance = SelectAfterAddEmptyAction()
    }

    override fun run() {
    }
}
