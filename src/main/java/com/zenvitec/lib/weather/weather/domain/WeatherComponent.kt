package com.zenvitec.lib.weather.weather.domain

/**
 * Fills the injected fields of a WeatherUseCase.
 */
interface WeatherComponent {
    fun inject(weatherUseCase: WeatherUseCase)
}
