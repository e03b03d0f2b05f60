package com.zenvitec.buzzvideo.redux

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A [Store] that runs each action through the middlewares in their given order, then the reducer,
 * and hands the new state to every subscriber. Everything runs on the main thread: an action
 * dispatched from another thread (a usecase's result) is posted there.
 */
class ReduxStore<T>(
    initialState: T,
    private val reducer: (T, Action) -> T,
    middlewares: List<Middleware<T>>
) : Store<T> {
    private var currentState: T = initialState
    private val subscribers = CopyOnWriteArrayList<StoreSubscriber<T>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The chain is built from the last middleware back, so the first middleware's next is the
     * second's dispatch, and the last one's next reduces.
     */
    private val dispatchChain: DispatchFunction =
        middlewares.foldRight(DispatchFunction { action -> reduce(action) }) { middleware, next ->
            DispatchFunction { action -> middleware.invoke(this, action, next) }
        }

    private fun reduce(action: Action) {
        currentState = reducer(currentState, action)
        val state = currentState
        subscribers.forEach { it.newState(state) }
    }

    override fun getState(): T {
        return currentState
    }

    override fun dispatch(action: Action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchChain.dispatch(action)
        } else {
            mainHandler.post { dispatchChain.dispatch(action) }
        }
    }

    override fun subscribe(subscriber: StoreSubscriber<T>) {
        if (subscribers.addIfAbsent(subscriber)) {
            subscriber.newState(currentState)
        }
    }

    override fun unsubscribe(subscriber: StoreSubscriber<T>) {
        subscribers.remove(subscriber)
    }
}
