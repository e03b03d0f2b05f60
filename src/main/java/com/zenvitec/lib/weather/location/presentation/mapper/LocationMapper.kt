/*
 * Converts between domain Locations, whose name packs name and region together, and LocationModels
 * that hold them apart.
 */
package com.zenvitec.lib.weather.location.presentation.mapper

import com.zenvitec.lib.weather.location.domain.model.Location
import com.zenvitec.lib.weather.location.presentation.model.LocationModel

class LocationMapper {
    fun transform(location: Location): LocationModel {
        // A location name is stored as "<name>_<region>"; the region part may be missing
        val splits = location.name.split("_".toRegex(), 2)
        // With limit 2, later underscores stay in the region: "a_b_c" gives name "a" and region
        // "b_c".
        return if(splits.size < 2) {
            LocationModel(location.code, splits[0])
        } else {
            LocationModel(location.code, splits[0], splits[1])
        }
    }

    fun transform(locationModel: LocationModel): Location {
        return Location("${locationModel.name}_${locationModel.region}", locationModel.code)
    }
}
