/*
 * Error fallback for selecting a location: logs the throwable and returns a completed source, so
 * doOnComplete still updates the selected flags after a failure.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.CompletableSource

internal class SelectLocationFallback private constructor(): Function<Throwable, CompletableSource> {
    companion object {
        val instance = SelectLocationFallback()
    }

    override fun apply(t: Throwable): CompletableSource {
        BuzzLog.e("SavedLocationsFragment", "error during select location", t)
        return Completable.complete()
    }
}
