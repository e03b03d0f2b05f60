package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import l.b.c0.g_2
import l.b.u
import l.b.y

// Logs the failure and continues with an empty list
internal class SearchLocationsFallback private constructor() : g_2<Throwable, y<out List<LocationModel>>> {
    companion object {
        val instance = SearchLocationsFallback()
    }

    /**
     * An empty list clears the visible results instead of leaving stale ones.
     */
    override fun apply(t: Throwable): y<out List<LocationModel>> {
        BuzzLog.e("SavedLocationsFragment", "error during searching locations", t)
        return u.o(arrayListOf())
    }
}
