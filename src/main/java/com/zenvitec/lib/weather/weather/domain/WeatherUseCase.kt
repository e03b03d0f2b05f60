package com.zenvitec.lib.weather.weather.domain

import com.zenvitec.lib.weather.weather.domain.model.WeatherForecastRequest
import com.zenvitec.lib.weather.weather.presentation.mapper.WeatherMapper
import com.zenvitec.lib.weather.weather.presentation.model.CurrentWeatherModel
import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastModel
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * Maps the weather of a region to the presentation models and delivers it on the main thread.
 */
class WeatherUseCase {
    @Inject
    internal lateinit var repository: WeatherRepository

    @Inject
    internal lateinit var mainThread: Scheduler

    @Inject
    internal lateinit var weatherMapper: WeatherMapper

    fun getCurrentWeather(regionCode: String): Single<CurrentWeatherModel> =
        repository.getCurrentWeather(regionCode)
            .map { weatherMapper.transform(it) }
            .observeOn(mainThread)

    fun getHourlyWeather(regionCode: String, maxCount: Int): Single<WeatherForecastModel> =
        repository.getHourlyWeather(WeatherForecastRequest(regionCode, maxCount))
            .map { weatherMapper.transform(it) }
            .observeOn(mainThread)

    fun getDailyWeather(regionCode: String, maxCount: Int): Single<WeatherForecastModel> =
        repository.getDailyWeather(WeatherForecastRequest(regionCode, maxCount))
            .map { weatherMapper.transform(it) }
            .observeOn(mainThread)
}
