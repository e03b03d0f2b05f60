/*
 * Holds current conditions with every field nullable and null by default; WeatherMapper turns it
 * into a CurrentWeatherModel.
 */
package com.zenvitec.lib.weather.weather.domain.model

class CurrentWeather(
    val currentTemperature: Float? = null,
    val minTemperature: Float? = null,
    val maxTemperature: Float? = null,
    val airQuality: Int? = null,
    val precipitation: Float? = null,
    val description: String? = null,
    val iconResId: Int? = null,
)
