/*
 * Logs errors from the saved-locations subscription, which after the empty-list fallback come from
 * later steps such as SavedLocationsConsumer.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal class LoadLocationsErrorLogger private constructor(): Consumer<Throwable> {
    companion object {
        val instance = LoadLocationsErrorLogger()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
