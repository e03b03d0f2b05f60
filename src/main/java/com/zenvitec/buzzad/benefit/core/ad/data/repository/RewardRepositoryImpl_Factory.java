package com.zenvitec.buzzad.benefit.core.ad.data.repository;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardRepositoryImpl_Factory implements Factory<RewardRepositoryImpl> {
  private final Provider<com.zenvitec.buzzad.benefit.core.ad.data.source.RewardDataSource> rewardDataSourceProvider;

  public RewardRepositoryImpl_Factory(Provider<com.zenvitec.buzzad.benefit.core.ad.data.source.RewardDataSource> rewardDataSourceProvider) {
    this.rewardDataSourceProvider = rewardDataSourceProvider;
  }

  @Override
  public RewardRepositoryImpl get() {
    return newInstance(rewardDataSourceProvider.get());
  }

  public static RewardRepositoryImpl_Factory create(Provider<com.zenvitec.buzzad.benefit.core.ad.data.source.RewardDataSource> rewardDataSourceProvider) {
    return new RewardRepositoryImpl_Factory(rewardDataSourceProvider);
  }

  public static RewardRepositoryImpl newInstance(com.zenvitec.buzzad.benefit.core.ad.data.source.RewardDataSource rewardDataSource) {
    return new RewardRepositoryImpl(rewardDataSource);
  }
}
