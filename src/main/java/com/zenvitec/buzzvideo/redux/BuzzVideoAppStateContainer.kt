package com.zenvitec.buzzvideo.redux

/**
 * An app state that holds a [BuzzVideoState], so components can work on any such state.
 */
interface BuzzVideoAppStateContainer {
    fun buzzVideoState(): BuzzVideoState
}
