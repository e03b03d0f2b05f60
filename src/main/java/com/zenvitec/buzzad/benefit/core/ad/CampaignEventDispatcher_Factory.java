package com.zenvitec.buzzad.benefit.core.ad;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignEventDispatcher_Factory implements Factory<CampaignEventDispatcher> {
  private final Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase> requestEventUrlUseCaseProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase> requestRewardUseCaseProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase> requestRewardEventUseCaseProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase> requestConversionCheckUseCaseProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory> rewardErrorFactoryProvider;

  public CampaignEventDispatcher_Factory(Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase> requestEventUrlUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase> requestRewardUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase> requestRewardEventUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase> requestConversionCheckUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory> rewardErrorFactoryProvider) {
    this.requestEventUrlUseCaseProvider = requestEventUrlUseCaseProvider;
    this.requestRewardUseCaseProvider = requestRewardUseCaseProvider;
    this.requestRewardEventUseCaseProvider = requestRewardEventUseCaseProvider;
    this.requestConversionCheckUseCaseProvider = requestConversionCheckUseCaseProvider;
    this.rewardErrorFactoryProvider = rewardErrorFactoryProvider;
  }

  @Override
  public CampaignEventDispatcher get() {
    return newInstance(requestEventUrlUseCaseProvider.get(), requestRewardUseCaseProvider.get(), requestRewardEventUseCaseProvider.get(), requestConversionCheckUseCaseProvider.get(), rewardErrorFactoryProvider.get());
  }

  public static CampaignEventDispatcher_Factory create(Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase> requestEventUrlUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase> requestRewardUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase> requestRewardEventUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase> requestConversionCheckUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory> rewardErrorFactoryProvider) {
    return new CampaignEventDispatcher_Factory(requestEventUrlUseCaseProvider, requestRewardUseCaseProvider, requestRewardEventUseCaseProvider, requestConversionCheckUseCaseProvider, rewardErrorFactoryProvider);
  }

  public static CampaignEventDispatcher newInstance(com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase requestEventUrlUseCase, com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase requestRewardUseCase, com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase requestRewardEventUseCase, com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase requestConversionCheckUseCase, com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory rewardErrorFactory) {
    return new CampaignEventDispatcher(requestEventUrlUseCase, requestRewardUseCase, requestRewardEventUseCase, requestConversionCheckUseCase, rewardErrorFactory);
  }
}
