package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ErrorHandlerMiddleware on every get(), resolving its providers each time.
 */
public final class ErrorHandlerMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<ErrorHandlerMiddleware<T>> {
    private final Provider<Context> contextProvider;

    public ErrorHandlerMiddleware_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static <T extends BuzzVideoAppStateContainer> ErrorHandlerMiddleware_Factory<T> create(Provider<Context> contextProvider) {
        return new ErrorHandlerMiddleware_Factory<T>(contextProvider);
    }

    public static <T extends BuzzVideoAppStateContainer> ErrorHandlerMiddleware<T> newInstance(Context context) {
        return new ErrorHandlerMiddleware<T>(context);
    }

    @Override
    public ErrorHandlerMiddleware<T> get() {
        return newInstance(contextProvider.get());
    }
}
