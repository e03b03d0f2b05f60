/*
 * Supplies PeriodicScheduler to dependency injection: create returns one shared factory, built
 * lazily when the holder class first loads, and get builds a new scheduler through newInstance on
 * each call.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler;

import dagger.internal.Factory;
public final class PeriodicScheduler_Factory implements Factory<PeriodicScheduler> {
    @Override
    public PeriodicScheduler get() {
        return newInstance();
    }

    public static PeriodicScheduler_Factory create() {
        return SingletonHolder.INSTANCE;
    }

    public static PeriodicScheduler newInstance() {
        return new PeriodicScheduler();
    }

    private static final class SingletonHolder {
        private static final PeriodicScheduler_Factory INSTANCE = new PeriodicScheduler_Factory();
    }
}
