/*
 * Dagger factory for AutoPlayChecker, which needs no dependencies: create() always returns one
 * shared factory, while get() builds a new checker on each call.
 */
package com.zenvitec.buzzvideo.util;

import dagger.internal.Factory;

public final class AutoPlayChecker_Factory implements Factory<AutoPlayChecker> {

    /**
     * The JVM creates the shared instance when create() first touches this holder.
     */
    private static final class InstanceHolder {
        private static final AutoPlayChecker_Factory INSTANCE = new AutoPlayChecker_Factory();
    }

    public static AutoPlayChecker_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AutoPlayChecker newInstance() {
        return new AutoPlayChecker();
    }

    @Override
    public AutoPlayChecker get() {
        return newInstance();
    }
}
