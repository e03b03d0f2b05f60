/*
 * Holds one day's forecast and formats its temperatures as whole degrees.
 */
package com.zenvitec.lib.weather.weather.domain.model

class DailyWeather(
    val minTemperature: Float? = null,
    val maxTemperature: Float? = null,
    val airQuality: Int? = null,
    val day: String? = null,
    val iconResId: Int? = null
) {
    /**
     * Rounds half up in the default locale, so 24.5 gives "25°"; a null temperature gives "null°".
     */
    val maxTemperatureString: String
        get() = String.format("%.0f", maxTemperature) + "°"

    val minTemperatureString: String
        get() = String.format("%.0f", minTemperature) + "°"
}
