package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoUiConfig

sealed class UiResourceAction : Action {
    data class SetVideoUiConfig(val videoUiConfig: VideoUiConfig) : UiResourceAction()
}
