package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import l.b.c0.g_2
import l.b.u
import l.b.y

// Logs the failure and continues with an empty list
internal class LoadSavedLocationsFallback private constructor() : g_2<Throwable,
        y<out List<LocationModel>>> {
    companion object {
        val instance = LoadSavedLocationsFallback()
    }

    /**
     * Returns a fresh empty list, so the consumer adds nothing and the screen shows no saved
     * locations.
     */
    override fun apply(t: Throwable): y<out List<LocationModel>> {
        BuzzLog.e("SavedLocationsFragment", "error during getting locations", t)
        return u.o(arrayListOf())
    }
}
