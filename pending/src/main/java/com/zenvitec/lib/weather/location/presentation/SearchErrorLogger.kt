package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import l.b.c0.f

/**
 * Logs errors that escape the search fallback.
 */
internal class SearchErrorLogger private constructor(): f<Throwable> {
    companion object {
        val instance = SearchErrorLogger()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
