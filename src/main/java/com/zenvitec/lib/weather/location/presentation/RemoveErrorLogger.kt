/*
 * Error callback for a single remove-location Completable, passing the throwable to BuzzLog.e
 * under the fragment's tag.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal class RemoveErrorLogger private constructor(): Consumer<Throwable> {
    companion object {
        val instance = RemoveErrorLogger()
    }

    override fun accept(t: Throwable) {
        BuzzLog.e("SavedLocationsFragment", t)
    }
}
