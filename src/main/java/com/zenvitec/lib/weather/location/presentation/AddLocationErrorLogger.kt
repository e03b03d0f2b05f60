/*
 * Error callback for the add-location subscription; it passes the throwable to BuzzLog.e under the
 * SavedLocationsFragment tag.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal class AddLocationErrorLogger private constructor(): Consumer<Throwable> {
    companion object {
        val instance = AddLocationErrorLogger()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
