/*
 * Success callback for a search that ignores the results, because the preceding doOnSuccess step
 * has already copied them into the adapter's list.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import io.reactivex.functions.Consumer

internal class SearchResultsNoopConsumer private constructor(): Consumer<List<LocationModel>> {
    companion object {
        val instance = SearchResultsNoopConsumer()
    }

    override fun accept(t: List<LocationModel>) {
    }
}
