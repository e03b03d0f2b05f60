package com.zenvitec.buzzad.benefit.core.video.domain.usecase;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchVideoUseCase_Factory implements Factory<FetchVideoUseCase> {
  private final Provider<com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoRepository> videoRepositoryProvider;

  public FetchVideoUseCase_Factory(Provider<com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoRepository> videoRepositoryProvider) {
    this.videoRepositoryProvider = videoRepositoryProvider;
  }

  @Override
  public FetchVideoUseCase get() {
    return newInstance(videoRepositoryProvider.get());
  }

  public static FetchVideoUseCase_Factory create(Provider<com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoRepository> videoRepositoryProvider) {
    return new FetchVideoUseCase_Factory(videoRepositoryProvider);
  }

  public static FetchVideoUseCase newInstance(com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoRepository videoRepository) {
    return new FetchVideoUseCase(videoRepository);
  }
}
