/*
 * Declares how weather is fetched as RxJava Singles: current weather needs only a region code,
 * while hourly and daily forecasts take a request that also carries the maximum number of entries.
 */
package com.zenvitec.lib.weather.weather.data.datasource

import com.zenvitec.lib.weather.weather.domain.model.CurrentWeather
import com.zenvitec.lib.weather.weather.domain.model.DailyForecast
import com.zenvitec.lib.weather.weather.domain.model.HourlyForecast
import com.zenvitec.lib.weather.weather.domain.model.WeatherForecastRequest
import io.reactivex.Single

interface WeatherDataSource {
    fun getCurrentWeather(regionCode: String): Single<CurrentWeather>
    fun getHourlyWeather(weatherForecastRequest: WeatherForecastRequest): Single<HourlyForecast>
    fun getDailyWeather(weatherForecastRequest: WeatherForecastRequest): Single<DailyForecast>
}
