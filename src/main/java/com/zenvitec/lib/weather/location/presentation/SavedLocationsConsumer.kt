package com.zenvitec.lib.weather.location.presentation

import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import io.reactivex.functions.Consumer

// Adds the loaded locations, marking the one whose code matches as selected
internal class SavedLocationsConsumer(
    private val code: String?,
    private val fragment: SavedLocationsFragment
) : Consumer<List<LocationModel>> {
    /**
     * Appends rather than replaces, so a second delivery would duplicate rows; every item's flag
     * is reset, so at most codes equal to the given one are selected.
     */
    override fun accept(list: List<LocationModel>) {
        fragment.locations.addAll(list.map {
            it.selected = it.code == code
            it
        })
        fragment.savedLocationAdapter?.notifyDataSetChanged()
    }
}
