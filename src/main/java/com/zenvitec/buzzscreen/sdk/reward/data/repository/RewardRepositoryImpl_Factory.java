/*
 * Builds RewardRepositoryImpl for Dagger from a RewardDataSource and a PostRewardParamsMapper,
 * each fetched from its provider when get() runs. The providers are stored once by create, while
 * newInstance does the plain construction and can be called directly with ready-made dependencies.
 */
package com.zenvitec.buzzscreen.sdk.reward.data.repository;

import com.zenvitec.buzzscreen.sdk.reward.data.datasource.RewardDataSource;
import com.zenvitec.buzzscreen.sdk.reward.data.mapper.PostRewardParamsMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardRepositoryImpl_Factory implements Factory<RewardRepositoryImpl> {
  /**
   * Typed by the RewardDataSource interface rather than a concrete class, so the graph decides
   * which implementation the repository receives.
   */
  private final Provider<RewardDataSource> dataSourceProvider;

  private final Provider<PostRewardParamsMapper> paramsMapperProvider;

  public RewardRepositoryImpl_Factory(Provider<RewardDataSource> dataSourceProvider,
      Provider<PostRewardParamsMapper> paramsMapperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.paramsMapperProvider = paramsMapperProvider;
  }

  @Override
  public RewardRepositoryImpl get() {
    return newInstance(dataSourceProvider.get(), paramsMapperProvider.get());
  }

  public static RewardRepositoryImpl_Factory create(Provider<RewardDataSource> dataSourceProvider,
      Provider<PostRewardParamsMapper> paramsMapperProvider) {
    return new RewardRepositoryImpl_Factory(dataSourceProvider, paramsMapperProvider);
  }

  public static RewardRepositoryImpl newInstance(RewardDataSource dataSource, PostRewardParamsMapper paramsMapper) {
    return new RewardRepositoryImpl(dataSource, paramsMapper);
  }
}
