/*
 * Declares location lookup and storage as Rx streams: lists and lookups as Single, an optional
 * selected location as Maybe, and add, select and remove as Completable.
 */
package com.zenvitec.lib.weather.location.domain

import com.zenvitec.lib.weather.location.domain.model.Location
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface LocationRepository {
    fun getCity(latitude: String, longitude: String): Single<Location>

    fun getSelectedLocation(): Maybe<Location>

    fun getSavedLocations(): Single<List<Location>>

    fun searchLocation(query: String): Single<List<Location>>

    fun addLocation(location: Location): Completable

    fun selectLocation(location: Location): Completable

    fun removeLocation(location: Location) : Completable
}
