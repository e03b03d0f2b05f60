/*
 * Declares the hook that fills the injected fields of LocationUseCase.
 */
package com.zenvitec.lib.weather.location.domain

interface LocationComponent {
    fun inject(locationUseCase: LocationUseCase)
}
