/*
 * Value type for one forecast entry: nullable title, description and icon resource id.
 */
package com.zenvitec.lib.weather.weather.presentation.model

data class WeatherForecastItemModel(
    val title: String?,
    val description: String?,
    val iconResId: Int?
)
