/*
 * Turns a failed add-location Completable into a logged success: the throwable goes to BuzzLog.e
 * with a fixed message and a completed source is returned, so doOnComplete steps after the add
 * still run.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.CompletableSource

internal class AddLocationErrorHandler private constructor() : Function<Throwable, CompletableSource> {
    companion object {
        val instance = AddLocationErrorHandler()
    }

    override fun apply(t: Throwable): CompletableSource {
        BuzzLog.e("SavedLocationsFragment", "error during getting locations", t)
        return Completable.complete()
    }
}
