package com.zenvitec.lib.weather.weather.data.mapper

import com.zenvitec.lib.weather.weather.domain.model.HourlyForecast
import com.zenvitec.lib.weather.weather.domain.model.HourlyWeather
import com.zenvitec.weather.model.V1Forecast

class HourlyForecastMapper(private val weatherTypeDrawableMapper: WeatherTypeDrawableMapper) {
    fun transform(forecast: V1Forecast): HourlyForecast {
        return HourlyForecast(forecast.url, forecast.forecasts.mapTo(mutableListOf()) {
            HourlyWeather(it.temperature, it.date, weatherTypeDrawableMapper.transform(it.weatherType))
        })
    }
}
