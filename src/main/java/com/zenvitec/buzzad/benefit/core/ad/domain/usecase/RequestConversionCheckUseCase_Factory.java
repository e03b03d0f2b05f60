package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestConversionCheckUseCase_Factory implements Factory<RequestConversionCheckUseCase> {
  private final Provider<com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository> rewardRepositoryProvider;

  public RequestConversionCheckUseCase_Factory(Provider<com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository> rewardRepositoryProvider) {
    this.rewardRepositoryProvider = rewardRepositoryProvider;
  }

  @Override
  public RequestConversionCheckUseCase get() {
    return newInstance(rewardRepositoryProvider.get());
  }

  public static RequestConversionCheckUseCase_Factory create(Provider<com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository> rewardRepositoryProvider) {
    return new RequestConversionCheckUseCase_Factory(rewardRepositoryProvider);
  }

  public static RequestConversionCheckUseCase newInstance(com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository rewardRepository) {
    return new RequestConversionCheckUseCase(rewardRepository);
  }
}
