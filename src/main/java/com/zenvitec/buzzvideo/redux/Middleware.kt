package com.zenvitec.buzzvideo.redux

/**
 * Sees every action before the reducer. It passes the action on with next.dispatch (or drops it by
 * not calling next) and may dispatch new actions to the store, which start again from the first
 * middleware.
 */
fun interface Middleware<T> {
    fun invoke(store: Store<T>, action: Action, next: DispatchFunction)
}
