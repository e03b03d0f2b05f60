package com.zenvitec.buzzad.benefit.core.video.domain.usecase;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendPostbackUseCase_Factory implements Factory<SendPostbackUseCase> {
  private final Provider<com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPostbackRepository> videoPostbackRepositoryProvider;

  public SendPostbackUseCase_Factory(Provider<com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPostbackRepository> videoPostbackRepositoryProvider) {
    this.videoPostbackRepositoryProvider = videoPostbackRepositoryProvider;
  }

  @Override
  public SendPostbackUseCase get() {
    return newInstance(videoPostbackRepositoryProvider.get());
  }

  public static SendPostbackUseCase_Factory create(Provider<com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPostbackRepository> videoPostbackRepositoryProvider) {
    return new SendPostbackUseCase_Factory(videoPostbackRepositoryProvider);
  }

  public static SendPostbackUseCase newInstance(com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPostbackRepository videoPostbackRepository) {
    return new SendPostbackUseCase(videoPostbackRepository);
  }
}
