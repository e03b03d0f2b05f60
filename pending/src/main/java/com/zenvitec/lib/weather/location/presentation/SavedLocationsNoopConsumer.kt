package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import l.b.c0.f

/**
 * Ignores loaded lists; the real handling happens in SavedLocationsConsumer.
 */
internal class SavedLocationsNoopConsumer private constructor(): f<List<LocationModel>> {
    companion object {
        val instance = SavedLocationsNoopConsumer()
    }

    override fun accept(t: List<LocationModel>) {
    }
}
