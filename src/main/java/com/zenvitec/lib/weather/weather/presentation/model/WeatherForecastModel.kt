/*
 * Groups a forecast's optional url with its entries, which default to an empty list.
 */
package com.zenvitec.lib.weather.weather.presentation.model

class WeatherForecastModel(
    val url: String? = null,
    val items: List<WeatherForecastItemModel> = ArrayList()
)
