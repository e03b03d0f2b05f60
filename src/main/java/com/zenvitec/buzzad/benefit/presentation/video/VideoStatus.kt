package com.zenvitec.buzzad.benefit.presentation.video

/**
 * How a video starts: muted or with sound.
 */
data class VideoStatus(val isMuted: Boolean)
