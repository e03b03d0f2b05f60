package com.zenvitec.buzzvideo.model

/**
 * What the click request returns for a video: the reward rule and postback, the beacon of the
 * final landing, and whether the landing page is shown under the video on the landing screen.
 */
data class VideoItem(
    val minimumTime: MinimumTime,
    val finalLandingBeacon: String,
    val postbackUrl: String,
    val sessionId: String,
    val showLandingPageOnOverlay: Boolean
)
