/*
 * Pairs a nullable url with a mutable list of DailyWeather, empty by default.
 */
package com.zenvitec.lib.weather.weather.domain.model

class DailyForecast(
    val url: String?,
    val weathers: MutableList<DailyWeather> = mutableListOf()
)
