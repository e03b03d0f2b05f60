package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;

import com.zenvitec.buzzvideo.auth.VideoAuthManager;
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new VideoLoaderMiddleware on every get(), resolving its providers each time.
 */
public final class VideoLoaderMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<VideoLoaderMiddleware<T>> {
    private final Provider<Context> contextProvider;

    private final Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider;

    private final Provider<VideoAuthManager> videoAuthManagerProvider;

    public VideoLoaderMiddleware_Factory(Provider<Context> contextProvider, Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider, Provider<VideoAuthManager> videoAuthManagerProvider) {
        this.contextProvider = contextProvider;
        this.requestClickAndFetchVideoItemUsecaseProvider = requestClickAndFetchVideoItemUsecaseProvider;
        this.videoAuthManagerProvider = videoAuthManagerProvider;
    }

    public static <T extends BuzzVideoAppStateContainer> VideoLoaderMiddleware_Factory<T> create(Provider<Context> contextProvider, Provider<RequestClickAndFetchVideoItemUsecase> requestClickAndFetchVideoItemUsecaseProvider, Provider<VideoAuthManager> videoAuthManagerProvider) {
        return new VideoLoaderMiddleware_Factory<T>(contextProvider, requestClickAndFetchVideoItemUsecaseProvider, videoAuthManagerProvider);
    }

    public static <T extends BuzzVideoAppStateContainer> VideoLoaderMiddleware<T> newInstance(Context context, RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase, VideoAuthManager videoAuthManager) {
        return new VideoLoaderMiddleware<T>(context, requestClickAndFetchVideoItemUsecase, videoAuthManager);
    }

    @Override
    public VideoLoaderMiddleware<T> get() {
        return newInstance(contextProvider.get(), requestClickAndFetchVideoItemUsecaseProvider.get(), videoAuthManagerProvider.get());
    }
}
