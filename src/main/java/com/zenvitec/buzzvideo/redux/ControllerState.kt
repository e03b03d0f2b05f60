package com.zenvitec.buzzvideo.redux

data class ControllerState(
    val controllerShown: Boolean = false
)
