package com.zenvitec.buzzvideo.redux

/**
 * isLandedToVideoOverlay is set while the landing screen (VideoLandingActivity) shows the video.
 */
data class LandingState(
    val isLandedToVideoOverlay: Boolean = false
)
