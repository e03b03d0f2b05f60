package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestRewardEventUseCase_Factory implements Factory<RequestRewardEventUseCase> {
  private final Provider<com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository> rewardRepositoryProvider;

  public RequestRewardEventUseCase_Factory(Provider<com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository> rewardRepositoryProvider) {
    this.rewardRepositoryProvider = rewardRepositoryProvider;
  }

  @Override
  public RequestRewardEventUseCase get() {
    return newInstance(rewardRepositoryProvider.get());
  }

  public static RequestRewardEventUseCase_Factory create(Provider<com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository> rewardRepositoryProvider) {
    return new RequestRewardEventUseCase_Factory(rewardRepositoryProvider);
  }

  public static RequestRewardEventUseCase newInstance(com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository rewardRepository) {
    return new RequestRewardEventUseCase(rewardRepository);
  }
}
