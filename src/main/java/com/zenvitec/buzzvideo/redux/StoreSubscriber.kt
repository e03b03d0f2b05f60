package com.zenvitec.buzzvideo.redux

fun interface StoreSubscriber<T> {
    /**
     * Called on the main thread with the state after each reduced action, and once with the
     * current state on subscribe.
     */
    fun newState(state: T)
}
