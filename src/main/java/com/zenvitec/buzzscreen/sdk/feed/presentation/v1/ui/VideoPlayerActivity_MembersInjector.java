package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import com.zenvitec.buzzscreen.sdk.network.RequestByUrlUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector that sets VideoPlayerActivity's package-private requestByUrlUseCase field.
 */
public final class VideoPlayerActivity_MembersInjector implements MembersInjector<VideoPlayerActivity> {
  private final Provider<RequestByUrlUseCase> requestByUrlUseCaseProvider;

  public VideoPlayerActivity_MembersInjector(Provider<RequestByUrlUseCase> requestByUrlUseCaseProvider) {
    this.requestByUrlUseCaseProvider = requestByUrlUseCaseProvider;
  }

  public static MembersInjector<VideoPlayerActivity> create(
      Provider<RequestByUrlUseCase> requestByUrlUseCaseProvider) {
    return new VideoPlayerActivity_MembersInjector(requestByUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(VideoPlayerActivity instance) {
    injectRequestByUrlUseCase(instance, requestByUrlUseCaseProvider.get());
  }

  public static void injectRequestByUrlUseCase(VideoPlayerActivity instance,
      RequestByUrlUseCase requestByUrlUseCase) {
    instance.requestByUrlUseCase = requestByUrlUseCase;
  }
}
