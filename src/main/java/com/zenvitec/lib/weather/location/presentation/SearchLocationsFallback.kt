/*
 * Error fallback for location search, applied with onErrorResumeNext so a failed query still
 * succeeds and the result list is cleared and refilled.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import io.reactivex.functions.Function
import io.reactivex.Single
import io.reactivex.SingleSource

// Logs the failure and continues with an empty list
internal class SearchLocationsFallback private constructor() : Function<Throwable, SingleSource<out List<LocationModel>>> {
    companion object {
        val instance = SearchLocationsFallback()
    }

    override fun apply(t: Throwable): SingleSource<out List<LocationModel>> {
        BuzzLog.e("SavedLocationsFragment", "error during searching locations", t)
        // An empty result means the search list ends up empty and the adapter is refreshed with no
        // items.
        return Single.just(arrayListOf())
    }
}
