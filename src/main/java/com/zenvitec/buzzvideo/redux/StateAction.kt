package com.zenvitec.buzzvideo.redux

sealed class StateAction : Action {
    /** Replaces the whole video state (a view reused for another campaign). */
    data class UpdateBuzzVideoState(val buzzVideoState: BuzzVideoState) : StateAction()
}
