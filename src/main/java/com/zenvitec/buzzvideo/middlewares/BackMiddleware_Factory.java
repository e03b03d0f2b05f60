package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

/**
 * Stateless factory; one shared instance is enough because BackMiddleware needs no dependencies.
 */
public final class BackMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<BackMiddleware<T>> {
    /**
     * Holder idiom: the singleton is created on first call to create(), and class loading makes
     * that thread-safe.
     */
    private static final class InstanceHolder {
        @SuppressWarnings("rawtypes")
        private static final BackMiddleware_Factory INSTANCE = new BackMiddleware_Factory();
    }

    @SuppressWarnings("unchecked")
    public static <T extends BuzzVideoAppStateContainer> BackMiddleware_Factory<T> create() {
        return InstanceHolder.INSTANCE;
    }

    public static <T extends BuzzVideoAppStateContainer> BackMiddleware<T> newInstance() {
        return new BackMiddleware<T>();
    }

    @Override
    public BackMiddleware<T> get() {
        return newInstance();
    }
}
