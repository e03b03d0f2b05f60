package com.zenvitec.buzzad.benefit.core.video.domain.usecase;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchVideoPlayTimeUseCase_Factory implements Factory<FetchVideoPlayTimeUseCase> {
  private final Provider<com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPlayTimeRepository> videoPlayTimeRepositoryProvider;

  public FetchVideoPlayTimeUseCase_Factory(Provider<com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPlayTimeRepository> videoPlayTimeRepositoryProvider) {
    this.videoPlayTimeRepositoryProvider = videoPlayTimeRepositoryProvider;
  }

  @Override
  public FetchVideoPlayTimeUseCase get() {
    return newInstance(videoPlayTimeRepositoryProvider.get());
  }

  public static FetchVideoPlayTimeUseCase_Factory create(Provider<com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPlayTimeRepository> videoPlayTimeRepositoryProvider) {
    return new FetchVideoPlayTimeUseCase_Factory(videoPlayTimeRepositoryProvider);
  }

  public static FetchVideoPlayTimeUseCase newInstance(com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPlayTimeRepository videoPlayTimeRepository) {
    return new FetchVideoPlayTimeUseCase(videoPlayTimeRepository);
  }
}
