package com.zenvitec.buzzvideo.model

/**
 * Drawable resources the host gives the video's buttons and reward progress; 0 leaves a
 * component's own look.
 */
data class VideoUiConfig(
    var soundVolumeSelectorResId: Int = 0,
    var fullscreenBtnResId: Int = 0,
    var rewardProgressInnerTextResId: Int = 0
)
