package com.zenvitec.buzzvideo.model

/**
 * An error of the video flow, with its status and the cause's message.
 */
data class VideoError(
    val status: Status,
    val message: String? = null
) {
    enum class Status {
        PlaybackFailed,
        NetworkError
    }
}
