package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import l.b.c0.f

/**
 * Logs errors raised on the search-result click stream itself.
 */
internal class SearchSelectErrorLogger private constructor(): f<Throwable> {
    companion object {
        val instance = SearchSelectErrorLogger()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
