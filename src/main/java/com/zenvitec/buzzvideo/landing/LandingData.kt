package com.zenvitec.buzzvideo.landing

import com.zenvitec.buzzvideo.di.BuzzVideoComponent

/**
 * What the landing screen needs from the view that started it: the view's Dagger component, so
 * the screen injects the same store and player.
 */
data class LandingData(val buzzVideoComponent: BuzzVideoComponent)
