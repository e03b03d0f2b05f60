/*
 * Fetches weather from the generated service client and maps each response to a domain model.
 * Every method wraps the blocking API call in Single.create, so the call runs once per
 * subscription on the injected scheduler, and any thrown exception becomes an error that is logged
 * with TAG before reaching the subscriber.
 */
package com.zenvitec.lib.weather.weather.data.datasource

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.weather.weather.data.mapper.CurrentWeatherMapper
import com.zenvitec.lib.weather.weather.data.mapper.DailyForecastMapper
import com.zenvitec.lib.weather.weather.data.mapper.HourlyForecastMapper
import com.zenvitec.lib.weather.weather.domain.model.CurrentWeather
import com.zenvitec.lib.weather.weather.domain.model.DailyForecast
import com.zenvitec.lib.weather.weather.domain.model.HourlyForecast
import com.zenvitec.lib.weather.weather.domain.model.WeatherForecastRequest
import com.zenvitec.weather.api.WeatherServiceApi
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import javax.inject.Inject
import javax.inject.Named

class WeatherDataSourceImpl @Inject constructor(
        private val weatherServiceApi: WeatherServiceApi,
        private val currentWeatherMapper: CurrentWeatherMapper,
        private val hourlyForecastMapper: HourlyForecastMapper,
        private val dailyForecastMapper: DailyForecastMapper,
        @Named private val language: String,
        private val scheduler: Scheduler
) : WeatherDataSource {
    private val TAG = "WeatherDataSourceImpl"
    /**
     * Only getCurrentWeather reads this, passing it as the count argument; no shown code reassigns
     * it, so it stays 0.
     */
    private var defaultMaxCount: Int = 0;

    override fun getCurrentWeather(regionCode: String): Single<CurrentWeather> {
        return Single.create(SingleOnSubscribe<CurrentWeather> { emitter ->
            val currentWeather = weatherServiceApi.getWeather(regionCode, language, defaultMaxCount)
            emitter.onSuccess(currentWeatherMapper.transform(currentWeather))
        }).subscribeOn(scheduler).doOnError { BuzzLog.e(TAG, "Failed to fetch current weather", it) }
    }

    override fun getHourlyWeather(weatherForecastRequest: WeatherForecastRequest): Single<HourlyForecast> {
        // Unlike current weather, the entry count comes from the request rather than from
        // defaultMaxCount.
        return Single.create(SingleOnSubscribe<HourlyForecast> { emitter ->
            val hourlyForecast = weatherServiceApi.get3HourlyForecast(weatherForecastRequest.regionCode, language, weatherForecastRequest.maxCount)
            emitter.onSuccess(hourlyForecastMapper.transform(hourlyForecast))
        }).subscribeOn(scheduler).doOnError { BuzzLog.e(TAG, "Failed to fetch hourly weathers", it) }
    }

    override fun getDailyWeather(weatherForecastRequest: WeatherForecastRequest): Single<DailyForecast> {
        // Same pattern as the hourly fetch; a failure thrown by the API call or by the mapper
        // surfaces through doOnError.
        return Single.create(SingleOnSubscribe<DailyForecast> { emitter ->
            val dailyForecast = weatherServiceApi.getDailyForecast(weatherForecastRequest.regionCode, language, weatherForecastRequest.maxCount)
            emitter.onSuccess(dailyForecastMapper.transform(dailyForecast))
        }).subscribeOn(scheduler).doOnError { BuzzLog.e(TAG, "Failed to fetch daily weathers", it) }
    }
}
