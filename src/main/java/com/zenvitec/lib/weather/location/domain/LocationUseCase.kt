/*
 * Wraps LocationRepository calls so that results are delivered on the injected mainThread
 * scheduler, with domain Location values turned into LocationModel by LocationMapper.
 * LocationComponent.inject must run before any method is called, or reading a lateinit field
 * throws. Write calls take a domain Location and only signal completion.
 */
package com.zenvitec.lib.weather.location.domain

import com.zenvitec.lib.weather.location.domain.model.Location
import com.zenvitec.lib.weather.location.presentation.mapper.LocationMapper
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class LocationUseCase {
    @Inject
    internal lateinit var repository: LocationRepository

    @Inject
    internal lateinit var mainThread: Scheduler

    @Inject
    internal lateinit var locationMapper: LocationMapper

    /**
     * The map comes before observeOn, so transform runs on the repository's emitting thread,
     * whereas the other reads switch to mainThread first and map there.
     */
    fun getCity(latitude: String, longitude: String): Single<LocationModel> =
        repository.getCity(latitude, longitude)
            .map { locationMapper.transform(it) }
            .observeOn(mainThread)

    /**
     * When nothing is selected, the empty Maybe completes without calling the mapper.
     */
    fun getSelectedLocation(): Maybe<LocationModel> =
        repository.getSelectedLocation()
            .observeOn(mainThread)
            .map { locationMapper.transform(it) }

    fun getSavedLocations(): Single<List<LocationModel>> =
        repository.getSavedLocations()
            .observeOn(mainThread)
            .map { locationList ->  locationList.map { locationMapper.transform(it) }}

    fun searchLocations(query: String): Single<List<LocationModel>> =
        repository.searchLocation(query)
            .observeOn(mainThread)
            .map { locationList ->  locationList.map { locationMapper.transform(it) }}

    fun addLocation(location: Location): Completable = repository.addLocation(location)
        .observeOn(mainThread)

    fun selectLocation(location: Location): Completable =
        repository.selectLocation(location)
            .observeOn(mainThread)

    fun removeLocation(location: Location) : Completable =
        repository.removeLocation(location)
        .observeOn(mainThread)
}
