/*
 * Converts domain weather objects into display models: each forecast keeps its url and maps every
 * entry to a WeatherForecastItemModel, and current weather becomes a CurrentWeatherModel.
 * Temperatures are rounded to whole degrees, dates are reduced to weekday or hour labels, and air
 * quality is mapped to resources by value band; the class holds no state and builds fresh
 * formatters on each call.
 */
package com.zenvitec.lib.weather.weather.presentation.mapper

import com.zenvitec.lib.weather.weather.domain.model.CurrentWeather
import com.zenvitec.lib.weather.weather.domain.model.DailyForecast
import com.zenvitec.lib.weather.weather.domain.model.DailyWeather
import com.zenvitec.lib.weather.weather.domain.model.HourlyForecast
import com.zenvitec.lib.weather.weather.domain.model.HourlyWeather
import com.zenvitec.lib.weather.weather.presentation.model.CurrentWeatherModel
import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastItemModel
import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastModel
import com.zenvitec.weather.R

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class WeatherMapper {
    /**
     * Bands share their end values and when takes the first match, so 15 gives level0 and 16 gives
     * level1; negative values reach else and give unknown.
     */
    private fun airQualityDescriptionResId(airQuality: Int?): Int {
        return when (airQuality) {
            null -> R.string.bz_weather_air_quality_level_unknown
            in 0..15 -> R.string.bz_weather_air_quality_level0
            in 15..30 -> R.string.bz_weather_air_quality_level1
            in 30..40 -> R.string.bz_weather_air_quality_level2
            in 40..50 -> R.string.bz_weather_air_quality_level3
            in 50..75 -> R.string.bz_weather_air_quality_level4
            in 75..100 -> R.string.bz_weather_air_quality_level5
            in 100..150 -> R.string.bz_weather_air_quality_level6
            in 150..Int.MAX_VALUE -> R.string.bz_weather_air_quality_level7
            else -> R.string.bz_weather_air_quality_level_unknown
        }
    }

    /**
     * Same first-match rule: 30 is blue, 31 green, 100 yellow and 101 red; negative values are
     * gray.
     */
    private fun airQualityResId(airQuality: Int?): Int {
        return when (airQuality) {
            null -> R.drawable.weather_bg_gray_circle
            in 0..30 -> R.drawable.weather_bg_blue_circle
            in 30..50 -> R.drawable.weather_bg_green_circle
            in 50..100 -> R.drawable.weather_bg_yellow_circle
            in 100..Int.MAX_VALUE -> R.drawable.weather_bg_red_circle
            else -> R.drawable.weather_bg_gray_circle
        }
    }

    /**
     * Returns the weekday abbreviation of a text holding a date, an English weekday name and a
     * zone offset, or an empty string for null.
     */
    private fun parseDay(date: String?): String {
        if (date == null) {
            return ""
        }
        val format = SimpleDateFormat("yyyy-MM-dd E Z", Locale.ENGLISH)
        // Checks the whole text against the pattern; parse throws ParseException on text that does
        // not match from its start, and the exception propagates out of transform.
        val parsedDate = format.parse(date)
        return if (parsedDate != null) {
            val outputFormat = SimpleDateFormat("E")
            outputFormat.timeZone = TimeZone.getTimeZone("UTC")
            // Only the date prefix is read and the trailing text is ignored; with both formats in
            // UTC, the weekday is the one for the written date, unaffected by the offset or the
            // device zone, and it is named in the device's default locale.
            val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            dayFormat.timeZone = outputFormat.timeZone
            outputFormat.format(dayFormat.parse(date))
        } else {
            ""
        }
    }

    /**
     * Turns a date with a two-digit hour and a zone offset into a 12-hour label such as "3PM", or
     * an empty string for null.
     */
    private fun parseHour(date: String?): String {
        if (date == null) {
            return ""
        }
        val format = SimpleDateFormat("yyyy-MM-dd HHZ", Locale.ENGLISH)
        val parsedDate = format.parse(date)
        return if (parsedDate != null) {
            // Formats in the device time zone, so hour 15 at offset +0000 on a device at +0200
            // gives "5PM".
            val outputFormat = SimpleDateFormat("ha", Locale.ENGLISH)
            outputFormat.format(parsedDate)
        } else {
            ""
        }
    }

    /**
     * The title is the weekday and the description is max over min, so 24.6 and 11.2 give
     * "25°/11°".
     */
    fun transform(dailyWeather: DailyWeather): WeatherForecastItemModel {
        return WeatherForecastItemModel(
            parseDay(dailyWeather.day),
            dailyWeather.maxTemperatureString + "/" + dailyWeather.minTemperatureString,
            dailyWeather.iconResId
        )
    }

    /**
     * The lambda resolves to the DailyWeather overload of transform from the element type.
     */
    fun transformDailyWeatherList(weathers: List<DailyWeather>): List<WeatherForecastItemModel> {
        return weathers.map { transform(it) }
    }

    fun transformHourlyWeatherList(weathers: List<HourlyWeather>): List<WeatherForecastItemModel> {
        return weathers.map { transform(it) }
    }

    fun transform(hourlyForecast: HourlyForecast): WeatherForecastModel {
        return WeatherForecastModel(
            hourlyForecast.url,
            transformHourlyWeatherList(hourlyForecast.weathers)
        )
    }

    fun transform(dailyForecast: DailyForecast): WeatherForecastModel {
        return WeatherForecastModel(
            dailyForecast.url,
            transformDailyWeatherList(dailyForecast.weathers)
        )
    }

    fun transform(hourlyWeather: HourlyWeather): WeatherForecastItemModel {
        return WeatherForecastItemModel(
            parseHour(hourlyWeather.dateHour),
            hourlyWeather.temperatureString,
            hourlyWeather.iconResourceId
        )
    }

    /**
     * The current temperature gets "°C" while min and max get only "°", and a null temperature
     * formats as "null"; air quality is passed through raw and is also mapped to a circle drawable
     * and a level text.
     */
    fun transform(currentWeather: CurrentWeather): CurrentWeatherModel {
        return CurrentWeatherModel(
            "${String.format("%.0f", currentWeather.currentTemperature)}°C",
            "${String.format("%.0f", currentWeather.minTemperature)}°",
            "${String.format("%.0f", currentWeather.maxTemperature)}°",
            currentWeather.airQuality,
            airQualityResId(currentWeather.airQuality),
            airQualityDescriptionResId(currentWeather.airQuality),
            currentWeather.precipitation,
            currentWeather.description,
            currentWeather.iconResId
        )
    }
}
