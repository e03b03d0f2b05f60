package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;
import com.zenvitec.buzzvideo.util.CallingStateChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new CallingStateMiddleware on every get(), resolving its providers each time.
 */
public final class CallingStateMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<CallingStateMiddleware<T>> {
    private final Provider<CallingStateChecker> callingStateCheckerProvider;

    public CallingStateMiddleware_Factory(Provider<CallingStateChecker> callingStateCheckerProvider) {
        this.callingStateCheckerProvider = callingStateCheckerProvider;
    }

    public static <T extends BuzzVideoAppStateContainer> CallingStateMiddleware_Factory<T> create(Provider<CallingStateChecker> callingStateCheckerProvider) {
        return new CallingStateMiddleware_Factory<T>(callingStateCheckerProvider);
    }

    public static <T extends BuzzVideoAppStateContainer> CallingStateMiddleware<T> newInstance(CallingStateChecker callingStateChecker) {
        return new CallingStateMiddleware<T>(callingStateChecker);
    }

    @Override
    public CallingStateMiddleware<T> get() {
        return newInstance(callingStateCheckerProvider.get());
    }
}
