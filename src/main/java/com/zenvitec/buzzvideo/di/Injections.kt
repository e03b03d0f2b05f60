package com.zenvitec.buzzvideo.di

import com.zenvitec.buzzvideo.landing.LandingData

/**
 * Hands a video's Dagger graph to its landing screen: the landing data is kept under the view's
 * landing key until the screen is destroyed.
 */
object Injections {
    val landingDataMap: MutableMap<Int, LandingData> = HashMap()

    fun putLandingData(key: Int, landingData: LandingData) {
        landingDataMap[key] = landingData
    }

    fun releaseLandingData(key: Int) {
        landingDataMap.remove(key)
    }
}
