package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import l.b.c0.f

/**
 * Logs failures of a removal that the fallback did not absorb.
 */
internal class RemoveErrorLogger private constructor(): f<Throwable> {
    companion object {
        val instance = RemoveErrorLogger()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
