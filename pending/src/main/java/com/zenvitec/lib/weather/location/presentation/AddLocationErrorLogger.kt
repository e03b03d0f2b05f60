package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import l.b.c0.f

/**
 * Logs failures of an add that the error handler did not absorb.
 */
internal class AddLocationErrorLogger private constructor(): f<Throwable> {
    companion object {
        val instance = AddLocationErrorLogger()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
