package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestRewardUseCase_Factory implements Factory<RequestRewardUseCase> {
  private final Provider<com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl> rewardRepositoryProvider;

  public RequestRewardUseCase_Factory(Provider<com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl> rewardRepositoryProvider) {
    this.rewardRepositoryProvider = rewardRepositoryProvider;
  }

  @Override
  public RequestRewardUseCase get() {
    return newInstance(rewardRepositoryProvider.get());
  }

  public static RequestRewardUseCase_Factory create(Provider<com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl> rewardRepositoryProvider) {
    return new RequestRewardUseCase_Factory(rewardRepositoryProvider);
  }

  public static RequestRewardUseCase newInstance(com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl rewardRepository) {
    return new RequestRewardUseCase(rewardRepository);
  }
}
