package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;

import com.zenvitec.buzzvideo.VideoRewardEventListener;
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new RewardMiddleware on every get(), resolving its providers each time.
 */
public final class RewardMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<RewardMiddleware<T>> {
    private final Provider<Context> contextProvider;

    private final Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider;

    private final Provider<VideoRewardEventListener> videoRewardEventListenerProvider;

    public RewardMiddleware_Factory(Provider<Context> contextProvider, Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider, Provider<VideoRewardEventListener> videoRewardEventListenerProvider) {
        this.contextProvider = contextProvider;
        this.requestRewardPostbackUsecaseProvider = requestRewardPostbackUsecaseProvider;
        this.videoRewardEventListenerProvider = videoRewardEventListenerProvider;
    }

    public static <T extends BuzzVideoAppStateContainer> RewardMiddleware_Factory<T> create(Provider<Context> contextProvider, Provider<RequestRewardPostbackUsecase> requestRewardPostbackUsecaseProvider, Provider<VideoRewardEventListener> videoRewardEventListenerProvider) {
        return new RewardMiddleware_Factory<T>(contextProvider, requestRewardPostbackUsecaseProvider, videoRewardEventListenerProvider);
    }

    public static <T extends BuzzVideoAppStateContainer> RewardMiddleware<T> newInstance(Context context, RequestRewardPostbackUsecase requestRewardPostbackUsecase, VideoRewardEventListener videoRewardEventListener) {
        return new RewardMiddleware<T>(context, requestRewardPostbackUsecase, videoRewardEventListener);
    }

    @Override
    public RewardMiddleware<T> get() {
        return newInstance(contextProvider.get(), requestRewardPostbackUsecaseProvider.get(), videoRewardEventListenerProvider.get());
    }
}
