package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import l.b.c0.f

/**
 * Logs errors raised on the selection click stream itself.
 */
internal class SelectionErrorLogger private constructor(): f<Throwable> {
    companion object {
        val instance = SelectionErrorLogger()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
