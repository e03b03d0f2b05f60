package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoUiConfig

data class UiResourceState(
    val videoUiConfig: VideoUiConfig = VideoUiConfig()
)
