package com.zenvitec.buzzvideo.redux

sealed class FullscreenAction : Action {
    data class SetExpanded(val isExpanded: Boolean) : FullscreenAction()
}
