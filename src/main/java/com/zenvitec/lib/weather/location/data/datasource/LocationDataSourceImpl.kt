/*
 * Routes location calls to two back ends. Saved and selected locations are read and written
 * through local storage, while search and coordinate lookup call the weather API with the injected
 * language and country. The remote calls block, so they are wrapped in Single.create and
 * subscribed on the io scheduler. Each region in a response becomes a Location built from its name
 * and code.
 */
package com.zenvitec.lib.weather.location.data.datasource

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.weather.location.domain.model.Location
import com.zenvitec.weather.api.WeatherServiceApi
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

internal class LocationDataSourceImpl @Inject constructor(private val locationStorage: LocationStorage,
                                                          private val weatherServiceApi: WeatherServiceApi,
                                                          @Named("lang") private val lang: String,
                                                          @Named("country") private val country: String,
                                                          @Named("io") private val scheduler: Scheduler) : LocationDataSource {

    private val TAG = "LocationDataSourceImpl"

    override fun getSelectedLocation(): Maybe<Location> {
        return locationStorage.getSelectedLocation()
    }

    override fun getSavedLocations(): Single<List<Location>> {
        return locationStorage.getLocations()
    }

    /**
     * An exception thrown by getCities inside create reaches the subscriber as onError rather than
     * crashing the caller's thread.
     */
    override fun search(query: String): Single<List<Location>> {
        return Single.create<List<Location>> { emitter ->
            val result = weatherServiceApi.getCities(lang, country, query)
            emitter.onSuccess(result.regions.map { region -> Location(region.name, region.code) })
        }.subscribeOn(scheduler)
    }

    override fun getRegion(latitude: String, longitude: String): Single<Location> {
        // Coordinates arrive as strings, so text such as "abc" makes parseFloat throw
        // NumberFormatException, which also becomes an error. doOnError only logs that error and
        // still passes it downstream.
        return Single.create<Location> { emitter ->
            val region = weatherServiceApi.getCity(java.lang.Float.parseFloat(latitude), java.lang.Float.parseFloat(longitude), lang)
            emitter.onSuccess(Location(region.name, region.code))
        }.subscribeOn(scheduler)
                .doOnError { e -> BuzzLog.e(TAG, "Failed to fetch current location with longitude, latitude", e) }
    }

    override fun selectLocation(location: Location): Completable {
        return locationStorage.selectLocation(location)
    }

    override fun addLocation(location: Location): Completable {
        return locationStorage.saveLocation(location)
    }

    override fun removeLocation(location: Location): Completable {
        return locationStorage.removeLocation(location)
    }
}
