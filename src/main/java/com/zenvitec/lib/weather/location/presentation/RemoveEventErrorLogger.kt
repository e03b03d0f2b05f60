/*
 * Error callback for the delete-click event stream itself, logging anything thrown while handling
 * a clicked position.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal class RemoveEventErrorLogger private constructor(): Consumer<Throwable> {
    companion object {
        val instance = RemoveEventErrorLogger()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
