package com.zenvitec.buzzvideo.redux

data class BuzzVideoAppState(
    val buzzVideoState: BuzzVideoState = BuzzVideoState()
) : BuzzVideoAppStateContainer {
    override fun buzzVideoState(): BuzzVideoState {
        return buzzVideoState
    }
}
