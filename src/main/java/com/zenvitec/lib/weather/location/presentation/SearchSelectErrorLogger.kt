/*
 * Logs anything thrown while handling a click on a search result, passing it to BuzzLog.e under
 * the fragment's tag.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal class SearchSelectErrorLogger private constructor(): Consumer<Throwable> {
    companion object {
        val instance = SearchSelectErrorLogger()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
