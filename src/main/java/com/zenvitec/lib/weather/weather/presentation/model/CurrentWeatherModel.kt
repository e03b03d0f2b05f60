/*
 * Holds display-ready current weather values; nullable fields default to null, and the two air
 * quality resource ids default to 0.
 */
package com.zenvitec.lib.weather.weather.presentation.model

class CurrentWeatherModel(
    val currentTemperature: String? = null,
    val minTemperature: String? = null,
    val maxTemperature: String? = null,
    val airQuality: Int? = null,
    val airQualityResId: Int = 0,
    val airQualityDescriptionResId: Int = 0,
    val precipitation: Float? = null,
    val description: String? = null,
    val iconResId: Int? = null
)
