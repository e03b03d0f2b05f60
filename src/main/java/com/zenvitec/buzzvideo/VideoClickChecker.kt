package com.zenvitec.buzzvideo

/**
 * The host's say on whether a click on the video (play, landing) is taken now.
 */
interface VideoClickChecker {
    fun isClickable(): Boolean
}
