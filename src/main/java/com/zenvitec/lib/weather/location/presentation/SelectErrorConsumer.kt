/*
 * Logs errors from a saved-list selection, such as ones thrown while updating flags in
 * doOnComplete.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal class SelectErrorConsumer private constructor(): Consumer<Throwable> {
    companion object {
        val instance = SelectErrorConsumer()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
