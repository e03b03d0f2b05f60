package com.zenvitec.lib.weather.location.presentation

import l.b.c0.a

/**
 * Completion handler for selection; nothing more to do after the list is updated.
 */
internal class SelectEmptyAction private constructor(): a {
    companion object {
        val instance = SelectEmptyAction()
    }

    override fun run() {
    }
}
