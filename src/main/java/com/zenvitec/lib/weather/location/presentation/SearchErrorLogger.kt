/*
 * Logs errors reaching a search subscription, which after the empty-list fallback come from the
 * doOnSuccess step.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal class SearchErrorLogger private constructor(): Consumer<Throwable> {
    companion object {
        val instance = SearchErrorLogger()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
