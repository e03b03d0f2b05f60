/*
 * Dagger factory for CallingStateChecker: create() wraps a Context provider, and each get() asks
 * that provider for a Context and hands it to newInstance(), so every get() returns a new checker.
 */
package com.zenvitec.buzzvideo.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallingStateChecker_Factory implements Factory<CallingStateChecker> {
    private final Provider<Context> contextProvider;

    public CallingStateChecker_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static CallingStateChecker_Factory create(Provider<Context> provider) {
        return new CallingStateChecker_Factory(provider);
    }

    public static CallingStateChecker newInstance(Context context) {
        return new CallingStateChecker(context);
    }

    @Override
    public CallingStateChecker get() {
        // The Context is fetched on every call rather than once when the factory is built.
        return newInstance(this.contextProvider.get());
    }
}
