/*
 * Error fallback for loading saved locations, used through onErrorResumeNext so a failed load
 * still emits a value and the fragment's success path runs.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import io.reactivex.functions.Function
import io.reactivex.Single
import io.reactivex.SingleSource

// Logs the failure and continues with an empty list
internal class LoadSavedLocationsFallback private constructor() : Function<Throwable,
        SingleSource<out List<LocationModel>>> {
    companion object {
        val instance = LoadSavedLocationsFallback()
    }

    override fun apply(t: Throwable): SingleSource<out List<LocationModel>> {
        BuzzLog.e("SavedLocationsFragment", "error during getting locations", t)
        // A new empty list per failure, so the success path adds zero locations.
        return Single.just(arrayListOf())
    }
}
