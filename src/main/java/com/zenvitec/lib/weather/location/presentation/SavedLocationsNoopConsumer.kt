/*
 * Success callback for loading saved locations that ignores the list, because
 * SavedLocationsConsumer already handles it in doOnSuccess.
 */
package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import io.reactivex.functions.Consumer

internal class SavedLocationsNoopConsumer private constructor(): Consumer<List<LocationModel>> {
    companion object {
        val instance = SavedLocationsNoopConsumer()
    }

    override fun accept(t: List<LocationModel>) {
    }
}
