/*
 * Error fallback for removing a location: logs the throwable with a fixed message and returns a
 * completed source, so the local list entry is still removed.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.CompletableSource

internal class RemoveLocationFallback private constructor() : Function<Throwable, CompletableSource> {
    companion object {
        val instance = RemoveLocationFallback()
    }

    override fun apply(t: Throwable): CompletableSource {
        BuzzLog.e("SavedLocationsFragment", "error during select location", t)
        return Completable.complete()
    }
}
