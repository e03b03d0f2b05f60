package com.zenvitec.buzzvideo.landing

/**
 * The view a landing screen is opened for; it is told when the landing is asked for, when the
 * screen is to be started and when the screen has closed.
 */
interface VideoLandingCaller<T> {
    fun onLandingRequested()

    fun onLandingStart()

    fun onLandingFinish()
}
