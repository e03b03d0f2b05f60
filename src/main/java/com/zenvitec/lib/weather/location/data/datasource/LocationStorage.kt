/*
 * Declares local persistence for locations: read the saved list or the selected entry, and save,
 * remove or select a location.
 */
package com.zenvitec.lib.weather.location.data.datasource

import com.zenvitec.lib.weather.location.domain.model.Location
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

internal interface LocationStorage {
    fun getLocations(): Single<List<Location>>
    fun getSelectedLocation(): Maybe<Location>
    fun saveLocation(location: Location): Completable
    fun removeLocation(location: Location): Completable
    fun selectLocation(location: Location): Completable
}
