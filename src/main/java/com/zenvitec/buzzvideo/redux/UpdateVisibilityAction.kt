package com.zenvitec.buzzvideo.redux

data class UpdateVisibilityAction(val isVideoVisible: Boolean) : Action
