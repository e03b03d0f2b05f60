package com.zenvitec.lib.weather.weather.data.mapper

import com.zenvitec.lib.weather.weather.domain.model.CurrentWeather
import com.zenvitec.weather.model.V1Weather

class CurrentWeatherMapper(private val weatherTypeDrawableMapper: WeatherTypeDrawableMapper) {
    fun transform(weather: V1Weather): CurrentWeather {
        return CurrentWeather(
            weather.temperature,
            weather.minTemperature,
            weather.maxTemperature,
            weather.airQuality,
            weather.precipitation,
            weather.description,
            weatherTypeDrawableMapper.transform(weather.weatherType)
        )
    }
}
