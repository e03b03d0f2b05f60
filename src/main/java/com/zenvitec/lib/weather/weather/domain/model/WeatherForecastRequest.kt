/*
 * Value-compared request holding a region code and a count that defaults to zero.
 */
package com.zenvitec.lib.weather.weather.domain.model

data class WeatherForecastRequest(
    val regionCode: String,
    val maxCount: Int = 0
)
