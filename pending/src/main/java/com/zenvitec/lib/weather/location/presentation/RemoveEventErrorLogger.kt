package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import l.b.c0.f

/**
 * Logs errors raised on the delete click stream itself.
 */
internal class RemoveEventErrorLogger private constructor(): f<Throwable> {
    companion object {
        val instance = RemoveEventErrorLogger()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
