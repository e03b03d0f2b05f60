package com.zenvitec.buzzvideo.middlewares;

import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new TrackerMiddleware on every get(), resolving its providers each time.
 */
public final class TrackerMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<TrackerMiddleware<T>> {
    private final Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider;

    public TrackerMiddleware_Factory(Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider) {
        this.requestEventUrlsUsecaseProvider = requestEventUrlsUsecaseProvider;
    }

    public static <T extends BuzzVideoAppStateContainer> TrackerMiddleware_Factory<T> create(Provider<RequestEventUrlsUsecase> requestEventUrlsUsecaseProvider) {
        return new TrackerMiddleware_Factory<T>(requestEventUrlsUsecaseProvider);
    }

    public static <T extends BuzzVideoAppStateContainer> TrackerMiddleware<T> newInstance(RequestEventUrlsUsecase requestEventUrlsUsecase) {
        return new TrackerMiddleware<T>(requestEventUrlsUsecase);
    }

    @Override
    public TrackerMiddleware<T> get() {
        return newInstance(requestEventUrlsUsecaseProvider.get());
    }
}
