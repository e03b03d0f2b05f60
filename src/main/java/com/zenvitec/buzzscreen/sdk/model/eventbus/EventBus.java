package com.zenvitec.buzzscreen.sdk.model.eventbus;

import io.reactivex.disposables.Disposable;

/**
 * A bus that hands its events to registered listeners; register returns the Disposable that ends
 * the registration.
 */
public interface EventBus<T> {
    Disposable register(T listener);
}
