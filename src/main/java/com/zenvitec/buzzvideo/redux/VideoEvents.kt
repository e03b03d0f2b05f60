package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoError

/**
 * What the player reports (see BuzzVideoModule.providesStore); times in milliseconds.
 */
sealed class VideoEvents : Action {
    data class PlayingChanged(val isPlaying: Boolean) : VideoEvents()
    data class BufferingChanged(val isBuffering: Boolean) : VideoEvents()
    data class ProgressChanged(val currentPosition: Long, val totalDuration: Long) : VideoEvents()
    object Completed : VideoEvents()
    data class Error(val videoError: VideoError) : VideoEvents()
}
