package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoError

/**
 * Playback state as the player reports it. Times are in milliseconds; volume is 0 (muted) to 1.
 * isStarted stays set once playback began until the video is stopped.
 */
data class VideoState(
    val volume: Float = 1f,
    val isStarted: Boolean = false,
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = false,
    val isFinished: Boolean = false,
    val totalDuration: Long = 0L,
    val currentPosition: Long = 0L,
    val videoError: VideoError? = null
)
