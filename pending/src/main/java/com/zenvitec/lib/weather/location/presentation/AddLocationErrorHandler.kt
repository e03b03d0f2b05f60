package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import l.b.b
import l.b.c0.g_2
import l.b.f

/**
 * Logs an add failure and turns it into completion so the chain continues.
 */
internal class AddLocationErrorHandler private constructor() : g_2<Throwable, f> {
    companion object {
        val instance = AddLocationErrorHandler()
    }

    override fun apply(t: Throwable): f {
        BuzzLog.e("SavedLocationsFragment", "error during getting locations", t)
        return b.d()
    }
}
