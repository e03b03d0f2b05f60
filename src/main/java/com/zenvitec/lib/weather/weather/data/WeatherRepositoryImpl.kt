/*
 * Implements the domain repository by passing each request straight to the injected
 * WeatherDataSource, adding no caching, mapping or threading of its own.
 */
package com.zenvitec.lib.weather.weather.data

import com.zenvitec.lib.weather.weather.data.datasource.WeatherDataSource
import com.zenvitec.lib.weather.weather.domain.WeatherRepository
import com.zenvitec.lib.weather.weather.domain.model.CurrentWeather
import com.zenvitec.lib.weather.weather.domain.model.DailyForecast
import com.zenvitec.lib.weather.weather.domain.model.HourlyForecast
import com.zenvitec.lib.weather.weather.domain.model.WeatherForecastRequest
import io.reactivex.Single
import javax.inject.Inject

class WeatherRepositoryImpl @Inject constructor(private val weatherDataSource: WeatherDataSource) : WeatherRepository {
    /**
     * The data source's Single is returned as is, so its scheduler, error logging and
     * per-subscription fetching reach callers unchanged.
     */
    override fun getCurrentWeather(regionCode: String): Single<CurrentWeather> {
        return weatherDataSource.getCurrentWeather(regionCode)
    }

    override fun getHourlyWeather(weatherForecastRequest: WeatherForecastRequest): Single<HourlyForecast> {
        return weatherDataSource.getHourlyWeather(weatherForecastRequest)
    }

    override fun getDailyWeather(weatherForecastRequest: WeatherForecastRequest): Single<DailyForecast> {
        return weatherDataSource.getDailyWeather(weatherForecastRequest)
    }
}
