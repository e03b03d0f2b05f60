/*
 * Declares the location data-source contract in RxJava types. Maybe is used for the selected
 * location, which may be absent, Single for lists and lookups, and Completable for writes with no
 * result.
 */
package com.zenvitec.lib.weather.location.data.datasource

import com.zenvitec.lib.weather.location.domain.model.Location
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

internal interface LocationDataSource {
    fun getSelectedLocation(): Maybe<Location>
    fun getSavedLocations(): Single<List<Location>>
    fun search(query: String): Single<List<Location>>
    fun getRegion(latitude: String, longitude: String): Single<Location>
    fun selectLocation(location: Location): Completable
    fun addLocation(location: Location): Completable
    fun removeLocation(location: Location): Completable
}
