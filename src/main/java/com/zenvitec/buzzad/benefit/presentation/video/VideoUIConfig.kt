package com.zenvitec.buzzad.benefit.presentation.video

/**
 * The host's drawables for the video's sound (a selector: selected means sound on) and fullscreen
 * buttons; 0 keeps the player's own.
 */
data class VideoUIConfig(
    val soundVolumeSelectorResId: Int = 0,
    val fullscreenBtnResId: Int = 0
)
