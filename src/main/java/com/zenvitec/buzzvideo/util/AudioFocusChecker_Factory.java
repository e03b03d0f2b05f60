/*
 * Dagger factory for AudioFocusChecker: create() wraps a Context provider, and each get() asks
 * that provider for a Context and hands it to newInstance(), so every get() returns a new checker.
 */
package com.zenvitec.buzzvideo.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFocusChecker_Factory implements Factory<AudioFocusChecker> {
    private final Provider<Context> contextProvider;

    public AudioFocusChecker_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static AudioFocusChecker_Factory create(Provider<Context> provider) {
        return new AudioFocusChecker_Factory(provider);
    }

    public static AudioFocusChecker newInstance(Context context) {
        return new AudioFocusChecker(context);
    }

    @Override
    public AudioFocusChecker get() {
        // The Context is fetched on every call rather than once when the factory is built.
        return newInstance(this.contextProvider.get());
    }
}
