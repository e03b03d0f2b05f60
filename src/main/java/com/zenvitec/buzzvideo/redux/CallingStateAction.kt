package com.zenvitec.buzzvideo.redux

sealed class CallingStateAction : Action {
    object StartCallingStateChecker : CallingStateAction()
    object StopCallingStateChecker : CallingStateAction()
}
