/*
 * Dagger module that supplies the weather service client, the response mappers, the context, the
 * language and two Rx schedulers, while its nested abstract module binds the repository and
 * data-source interfaces to their implementations. No provider carries a scope annotation, so each
 * injection gets a fresh instance.
 */
package com.zenvitec.lib.weather.weather.data

import android.content.Context
import com.zenvitec.lib.weather.weather.data.datasource.WeatherDataSource
import com.zenvitec.lib.weather.weather.data.datasource.WeatherDataSourceImpl
import com.zenvitec.lib.weather.weather.data.mapper.CurrentWeatherMapper
import com.zenvitec.lib.weather.weather.data.mapper.DailyForecastMapper
import com.zenvitec.lib.weather.weather.data.mapper.HourlyForecastMapper
import com.zenvitec.lib.weather.weather.data.mapper.WeatherTypeDrawableMapper
import com.zenvitec.lib.weather.weather.domain.WeatherRepository
import com.zenvitec.lib.weather.weather.presentation.mapper.WeatherMapper
import com.zenvitec.weather.api.WeatherServiceApi
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Named

@Module
class WeatherModule(private val context: Context, private val language: String) {
    @Provides
    fun provideWeatherServiceApi(): WeatherServiceApi =
        WeatherServiceApi().apply {
            // The base path is set inside apply before the client is returned, so every provided
            // client already targets this server.
            apiClient.basePath = com.zenvitec.lib.ServerUrl.of("https://weather-api.example")
        }

    @Provides
    fun provideWeatherTypeDrawableMapper(): WeatherTypeDrawableMapper = WeatherTypeDrawableMapper()

    @Provides
    fun provideWeatherMapper(): WeatherMapper = WeatherMapper()

    /**
     * Calls the provider method directly, so each forecast mapper gets its own
     * WeatherTypeDrawableMapper rather than one drawn from the graph.
     */
    @Provides
    fun provideCurrentWeatherMapper(): CurrentWeatherMapper = CurrentWeatherMapper(provideWeatherTypeDrawableMapper())

    @Provides
    fun provideDailyWeatherMapper(): DailyForecastMapper = DailyForecastMapper(provideWeatherTypeDrawableMapper())

    @Provides
    fun provideHourlyWeatherMapper(): HourlyForecastMapper = HourlyForecastMapper(provideWeatherTypeDrawableMapper())

    @Provides
    fun provideContext(): Context = context

    @Provides
    @Named
    fun provideLanguage(): String {
        return language
    }

    @Provides
    fun provideMainThread(): Scheduler = AndroidSchedulers.mainThread()

    @Provides
    @Named
    fun provideIoScheduler(): Scheduler = Schedulers.io()

    @Module
    abstract class WeatherBindingModule {
        @Binds
        abstract fun bindWeatherRepository(weatherRepositoryImpl: WeatherRepositoryImpl): WeatherRepository

        @Binds
        abstract fun bindWeatherDataSource(weatherDataSource: WeatherDataSourceImpl): WeatherDataSource
    }
}
