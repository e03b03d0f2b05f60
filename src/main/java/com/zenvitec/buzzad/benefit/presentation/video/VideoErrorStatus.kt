package com.zenvitec.buzzad.benefit.presentation.video

enum class VideoErrorStatus {
    NETWORK_ERROR,
    PLAYBACK_ERROR,
    UNKNOWN_ERROR
}
