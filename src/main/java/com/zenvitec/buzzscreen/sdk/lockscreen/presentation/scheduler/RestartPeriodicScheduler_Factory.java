/*
 * Supplies RestartPeriodicScheduler to dependency injection: create hands out one shared factory
 * from a holder class that the JVM initializes on first use, and get builds a fresh scheduler
 * through newInstance each time.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.scheduler;

import dagger.internal.Factory;
public final class RestartPeriodicScheduler_Factory implements Factory<RestartPeriodicScheduler> {
    @Override
    public RestartPeriodicScheduler get() {
        return newInstance();
    }

    public static RestartPeriodicScheduler_Factory create() {
        return SingletonHolder.INSTANCE;
    }

    public static RestartPeriodicScheduler newInstance() {
        return new RestartPeriodicScheduler();
    }

    private static final class SingletonHolder {
        private static final RestartPeriodicScheduler_Factory INSTANCE = new RestartPeriodicScheduler_Factory();
    }
}
