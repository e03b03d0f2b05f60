package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import l.b.b
import l.b.c0.g_2
import l.b.f

/**
 * Logs a removal failure and turns it into completion.
 */
internal class RemoveLocationFallback private constructor() : g_2<Throwable, f> {
    companion object {
        val instance = RemoveLocationFallback()
    }

    override fun apply(t: Throwable): f {
        BuzzLog.e("SavedLocationsFragment", "error during select location", t)
        return b.d()
    }
}
