package com.zenvitec.buzzad.benefit.core.video;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoEventDispatcher_Factory implements Factory<VideoEventDispatcher> {
  private final Provider<com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase> fetchVideoUseCaseProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase> sendPostbackUseCaseProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase> requestEventUrlUseCaseProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory> rewardErrorFactoryProvider;

  public VideoEventDispatcher_Factory(Provider<com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase> fetchVideoUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase> sendPostbackUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase> requestEventUrlUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory> rewardErrorFactoryProvider) {
    this.fetchVideoUseCaseProvider = fetchVideoUseCaseProvider;
    this.fetchVideoPlayTimeUseCaseProvider = fetchVideoPlayTimeUseCaseProvider;
    this.sendPostbackUseCaseProvider = sendPostbackUseCaseProvider;
    this.requestEventUrlUseCaseProvider = requestEventUrlUseCaseProvider;
    this.rewardErrorFactoryProvider = rewardErrorFactoryProvider;
  }

  @Override
  public VideoEventDispatcher get() {
    return newInstance(fetchVideoUseCaseProvider.get(), fetchVideoPlayTimeUseCaseProvider.get(), sendPostbackUseCaseProvider.get(), requestEventUrlUseCaseProvider.get(), rewardErrorFactoryProvider.get());
  }

  public static VideoEventDispatcher_Factory create(Provider<com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase> fetchVideoUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase> sendPostbackUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase> requestEventUrlUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory> rewardErrorFactoryProvider) {
    return new VideoEventDispatcher_Factory(fetchVideoUseCaseProvider, fetchVideoPlayTimeUseCaseProvider, sendPostbackUseCaseProvider, requestEventUrlUseCaseProvider, rewardErrorFactoryProvider);
  }

  public static VideoEventDispatcher newInstance(com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase fetchVideoUseCase, com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase fetchVideoPlayTimeUseCase, com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase sendPostbackUseCase, com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase requestEventUrlUseCase, com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory rewardErrorFactory) {
    return new VideoEventDispatcher(fetchVideoUseCase, fetchVideoPlayTimeUseCase, sendPostbackUseCase, requestEventUrlUseCase, rewardErrorFactory);
  }
}
