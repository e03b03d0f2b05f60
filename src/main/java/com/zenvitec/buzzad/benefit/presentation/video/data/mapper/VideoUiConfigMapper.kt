package com.zenvitec.buzzad.benefit.presentation.video.data.mapper

import com.zenvitec.buzzad.benefit.presentation.video.VideoUIConfig
import com.zenvitec.buzzvideo.model.VideoUiConfig

object VideoUiConfigMapper {
    /**
     * No host config gives the player's defaults.
     */
    fun transform(videoUIConfig: VideoUIConfig?): VideoUiConfig {
        return VideoUiConfig(
            soundVolumeSelectorResId = videoUIConfig?.soundVolumeSelectorResId ?: 0,
            fullscreenBtnResId = videoUIConfig?.fullscreenBtnResId ?: 0
        )
    }
}
