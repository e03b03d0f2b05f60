/*
 * Logs errors from the select call chained after adding a search result, under the
 * SavedLocationsFragment tag.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal class SelectAfterAddErrorLogger private constructor() : Consumer<Throwable> {
    companion object {
        val instance = SelectAfterAddErrorLogger()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
