package com.zenvitec.lib.weather.weather.data.mapper

import com.zenvitec.weather.R

/**
 * Turns the weather type of the weather service (AccuWeather-style icon numbers: 1-5 sunny, 6-11
 * cloudy or fog, 12-18 rain and storms, 19-29 snow and ice, 30-32 hot, cold, windy, 33-38 night,
 * 39-42 night rain, 43-44 night snow) into the icon shown for it; null when the type is unknown.
 */
class WeatherTypeDrawableMapper {
    fun transform(weatherType: Int?): Int? {
        return when (weatherType) {
            null -> null
            in 1..5, 30 -> R.drawable.weather_ic_sunny
            in 6..11, 31, 32 -> R.drawable.weather_ic_cloudy
            in 12..18, in 39..42 -> R.drawable.weather_ic_rain
            in 19..29, 43, 44 -> R.drawable.weather_ic_snow
            in 33..38 -> R.drawable.weather_ic_night
            else -> null
        }
    }
}
