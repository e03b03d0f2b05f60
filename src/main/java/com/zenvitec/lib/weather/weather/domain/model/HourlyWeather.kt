/*
 * Holds one hour's forecast; temperatureString rounds to whole degrees, so 18.4 gives "18°".
 */
package com.zenvitec.lib.weather.weather.domain.model

class HourlyWeather(
    val temperature: Float? = null,
    val dateHour: String? = null,
    val iconResourceId: Int? = null
) {
    val temperatureString: String
        get() = String.format("%.0f", temperature) + "°"
}
