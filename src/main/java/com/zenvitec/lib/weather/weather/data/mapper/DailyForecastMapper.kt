package com.zenvitec.lib.weather.weather.data.mapper

import com.zenvitec.lib.weather.weather.domain.model.DailyForecast
import com.zenvitec.lib.weather.weather.domain.model.DailyWeather
import com.zenvitec.weather.model.V1Forecast

class DailyForecastMapper(private val weatherTypeDrawableMapper: WeatherTypeDrawableMapper) {
    fun transform(forecast: V1Forecast): DailyForecast {
        return DailyForecast(forecast.url, forecast.forecasts.mapTo(mutableListOf()) {
            DailyWeather(it.minTemperature, it.maxTemperature, it.airQuality, it.date,
                weatherTypeDrawableMapper.transform(it.weatherType))
        })
    }
}
