package com.zenvitec.buzzvideo.redux

/**
 * The rest of the dispatch chain handed to a [Middleware]: the next middleware, or the reducer
 * after the last one.
 */
fun interface DispatchFunction {
    fun dispatch(action: Action)
}
