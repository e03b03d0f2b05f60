package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;
import com.zenvitec.buzzvideo.util.AudioFocusChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new AudioFocusMiddleware on every get(), resolving its providers each time.
 */
public final class AudioFocusMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<AudioFocusMiddleware<T>> {
    private final Provider<AudioFocusChecker> audioFocusCheckerProvider;

    public AudioFocusMiddleware_Factory(Provider<AudioFocusChecker> audioFocusCheckerProvider) {
        this.audioFocusCheckerProvider = audioFocusCheckerProvider;
    }

    public static <T extends BuzzVideoAppStateContainer> AudioFocusMiddleware_Factory<T> create(Provider<AudioFocusChecker> audioFocusCheckerProvider) {
        return new AudioFocusMiddleware_Factory<T>(audioFocusCheckerProvider);
    }

    public static <T extends BuzzVideoAppStateContainer> AudioFocusMiddleware<T> newInstance(AudioFocusChecker audioFocusChecker) {
        return new AudioFocusMiddleware<T>(audioFocusChecker);
    }

    @Override
    public AudioFocusMiddleware<T> get() {
        return newInstance(audioFocusCheckerProvider.get());
    }
}
