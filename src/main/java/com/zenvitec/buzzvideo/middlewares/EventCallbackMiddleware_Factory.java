package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.VideoEventListener;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new EventCallbackMiddleware on every get(), resolving its providers each time.
 */
public final class EventCallbackMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<EventCallbackMiddleware<T>> {
    private final Provider<VideoEventListener> videoEventListenerProvider;

    public EventCallbackMiddleware_Factory(Provider<VideoEventListener> videoEventListenerProvider) {
        this.videoEventListenerProvider = videoEventListenerProvider;
    }

    public static <T extends BuzzVideoAppStateContainer> EventCallbackMiddleware_Factory<T> create(Provider<VideoEventListener> videoEventListenerProvider) {
        return new EventCallbackMiddleware_Factory<T>(videoEventListenerProvider);
    }

    public static <T extends BuzzVideoAppStateContainer> EventCallbackMiddleware<T> newInstance(VideoEventListener videoEventListener) {
        return new EventCallbackMiddleware<T>(videoEventListener);
    }

    @Override
    public EventCallbackMiddleware<T> get() {
        return newInstance(videoEventListenerProvider.get());
    }
}
