package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

/**
 * Stateless factory; one shared instance is enough because BenefitControllerMiddleware needs no dependencies.
 */
public final class BenefitControllerMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<BenefitControllerMiddleware<T>> {
    /**
     * Holder idiom: the singleton is created on first call to create(), and class loading makes
     * that thread-safe.
     */
    private static final class InstanceHolder {
        @SuppressWarnings("rawtypes")
        private static final BenefitControllerMiddleware_Factory INSTANCE = new BenefitControllerMiddleware_Factory();
    }

    @SuppressWarnings("unchecked")
    public static <T extends BuzzVideoAppStateContainer> BenefitControllerMiddleware_Factory<T> create() {
        return InstanceHolder.INSTANCE;
    }

    public static <T extends BuzzVideoAppStateContainer> BenefitControllerMiddleware<T> newInstance() {
        return new BenefitControllerMiddleware<T>();
    }

    @Override
    public BenefitControllerMiddleware<T> get() {
        return newInstance();
    }
}
