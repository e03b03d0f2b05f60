/*
 * Pairs a nullable url with a mutable list of HourlyWeather, empty by default.
 */
package com.zenvitec.lib.weather.weather.domain.model

class HourlyForecast(
    val url: String?,
    val weathers: MutableList<HourlyWeather> = mutableListOf()
)
