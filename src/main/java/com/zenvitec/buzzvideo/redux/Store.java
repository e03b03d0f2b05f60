package com.zenvitec.buzzvideo.redux;

/**
 * The state holder of one video: actions go through the middlewares and the reducer, and the new
 * state reaches the subscribers.
 */
public interface Store<T> {
    T getState();

    void dispatch(Action action);

    void subscribe(StoreSubscriber<T> subscriber);

    void unsubscribe(StoreSubscriber<T> subscriber);
}
