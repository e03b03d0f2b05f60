/*
 * Dagger module that supplies the location feature's dependencies from the context, language and
 * country passed in at construction. The language and country strings carry the "lang" and
 * "country" qualifiers. It also provides two schedulers, a mapper, a configured weather API client
 * and a private preferences file. The nested binding module maps each location interface to its
 * implementation, so consumers ask for the interface and Dagger builds the implementation through
 * its injectable constructor.
 */
package com.zenvitec.lib.weather.location.data

import android.content.Context
import android.content.SharedPreferences
import com.zenvitec.lib.weather.location.data.datasource.LocationDataSource
import com.zenvitec.lib.weather.location.data.datasource.LocationDataSourceImpl
import com.zenvitec.lib.weather.location.data.datasource.LocationStorage
import com.zenvitec.lib.weather.location.data.datasource.LocationStorageImpl
import com.zenvitec.lib.weather.location.domain.LocationRepository
import com.zenvitec.lib.weather.location.presentation.mapper.LocationMapper
import com.zenvitec.weather.api.WeatherServiceApi
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Named

@Module
internal class LocationModule(private val context: Context, private val language: String, private val country: String) {

    @Provides
    fun provideContext(): Context {
        return context
    }

    @Provides
    @Named("lang")
    fun provideLanguage(): String {
        return language
    }

    @Provides
    @Named("country")
    fun provideCountry(): String {
        return country
    }

    @Provides
    fun provideLocationMapper(): LocationMapper {
        return LocationMapper()
    }

    @Provides
    fun provideMainThread(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    @Provides
    @Named("io")
    fun provideIoScheduler(): Scheduler {
        return Schedulers.io()
    }

    /**
     * Each call builds a new API instance and points its client's base path at the weather service
     * before returning it.
     */
    @Provides
    fun provideWeatherServiceApi(): WeatherServiceApi {
        val api = WeatherServiceApi()
        val client = api.apiClient
        client.basePath = com.zenvitec.lib.ServerUrl.of("https://weather-api.example")
        return api
    }

    /**
     * Location storage persists into this named, app-private file, so renaming it makes previously
     * saved locations unreachable.
     */
    @Provides
    fun provideSharedPreference(): SharedPreferences {
        return provideContext().getSharedPreferences("zenvitec_weather_location", Context.MODE_PRIVATE)
    }

    @Module
    abstract class LocationBindingModule {

        @Binds
        abstract fun bindLocationRepository(repositoryImpl: LocationRepositoryImpl): LocationRepository

        @Binds
        abstract fun bindLocationDataSource(dataSourceImpl: LocationDataSourceImpl): LocationDataSource

        @Binds
        abstract fun bindLocationStorage(locationStorageImpl: LocationStorageImpl): LocationStorage
    }
}
