/*
 * Error callback for the saved-list selection click stream, logging anything thrown while handling
 * a clicked position.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal class SelectionErrorLogger private constructor(): Consumer<Throwable> {
    companion object {
        val instance = SelectionErrorLogger()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
