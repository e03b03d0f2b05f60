package com.zenvitec.buzzvideo.redux

sealed class ControllerAction : Action {
    data class SetControllerShown(val controllerShown: Boolean) : ControllerAction()
}
