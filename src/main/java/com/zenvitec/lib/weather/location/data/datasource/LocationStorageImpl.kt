/*
 * Persists the saved-location list and the selected location as Gson JSON in SharedPreferences
 * under two keys. The list is loaded lazily into memory on the first call that needs it and kept
 * afterward. Each write updates that list and then stores it again asynchronously with apply. The
 * selected location is not cached and is decoded from preferences on every read.
 */
package com.zenvitec.lib.weather.location.data.datasource

import android.content.SharedPreferences
import com.zenvitec.lib.weather.location.domain.model.Location
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.ArrayList
import java.util.HashSet
import javax.inject.Inject

internal class LocationStorageImpl @Inject constructor(private val preferences: SharedPreferences) : LocationStorage {

    private val selectedLocationKey = "selected_location"
    private val locationsKey = "locations"

    /**
     * Stays null until first loaded. removeLocation mutates the list that earlier getLocations
     * callers hold, while saveLocation replaces it with a new one.
     */
    private var locations: ArrayList<Location>? = null

    private fun loadLocations() {
        val json = preferences.getString(locationsKey, "")
        val type = object : TypeToken<ArrayList<Location>>() {}.type
        // When nothing is stored, Gson yields null, so the list starts empty.
        val cachedLocations = Gson().fromJson<ArrayList<Location>>(json, type)
        if (cachedLocations == null) {
            this.locations = ArrayList()
        } else {
            this.locations = cachedLocations
        }
    }

    override fun getLocations(): Single<List<Location>> {
        if (locations == null) {
            loadLocations()
        }
        return Single.just<List<Location>>(locations!!)
    }

    override fun getSelectedLocation(): Maybe<Location> {
        val json = preferences.getString(selectedLocationKey, "")
        val type = object : TypeToken<Location>() {}.type
        val selectedLocation = Gson().fromJson<Location>(json, type) ?: return Maybe.empty()
        return Maybe.just(selectedLocation)
    }

    override fun removeLocation(location: Location): Completable {
        if (locations == null) {
            loadLocations()
        }
        // Removal uses Location's equals and drops only the first matching entry.
        locations!!.remove(location)
        val json = Gson().toJson(locations!!)
        preferences.edit().putString(locationsKey, json).apply()
        return Completable.complete()
    }

    override fun saveLocation(location: Location): Completable {
        if (locations == null) {
            loadLocations()
        }
        // The new entry is appended, then duplicates are removed by code, keeping the first
        // occurrence. For example, with stored codes A and B, adding another A leaves A and B, and
        // the new entry is dropped.
        locations!!.add(location)
        // remove duplication locations
        val set = HashSet<String>()
        val distinctList = ArrayList<Location>()
        for (loc in locations!!) {
            if (set.add(loc.code)) {
                distinctList.add(loc)
            }
        }
        locations = ArrayList(distinctList)

        val json = Gson().toJson(locations!!)
        preferences.edit().putString(locationsKey, json).apply()
        return Completable.complete()
    }

    override fun selectLocation(location: Location): Completable {
        val json = Gson().toJson(location)
        preferences.edit().putString(selectedLocationKey, json).apply()
        return Completable.complete()
    }
}
