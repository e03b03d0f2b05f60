/*
 * Implements the location repository as a thin pass-through: each call forwards unchanged to the
 * injected data source. The data source decides whether the data comes from local storage or the
 * remote weather API. The only renamings are searchLocation to search and getCity to getRegion. No
 * threading, caching or error handling is added here, so callers receive the data source's
 * reactive streams and schedulers as they are.
 */
package com.zenvitec.lib.weather.location.data

import com.zenvitec.lib.weather.location.data.datasource.LocationDataSource
import com.zenvitec.lib.weather.location.domain.LocationRepository
import com.zenvitec.lib.weather.location.domain.model.Location
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

internal class LocationRepositoryImpl @Inject constructor(private val locationDataSource: LocationDataSource) : LocationRepository {

    override fun getSelectedLocation(): Maybe<Location> {
        return locationDataSource.getSelectedLocation()
    }

    override fun getSavedLocations(): Single<List<Location>> {
        return locationDataSource.getSavedLocations()
    }

    override fun searchLocation(query: String): Single<List<Location>> {
        return locationDataSource.search(query)
    }

    override fun getCity(latitude: String, longitude: String): Single<Location> {
        return locationDataSource.getRegion(latitude, longitude)
    }

    override fun selectLocation(location: Location): Completable {
        return locationDataSource.selectLocation(location)
    }

    override fun addLocation(location: Location): Completable {
        return locationDataSource.addLocation(location)
    }

    override fun removeLocation(location: Location): Completable {
        return locationDataSource.removeLocation(location)
    }
}
