package com.zenvitec.lottery.data;

import com.zenvitec.lottery.api.LotteryServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryRemoteDataSource_Factory implements Factory<LotteryRemoteDataSource> {
  private final Provider<LotteryServiceApi> lotteryServiceApiProvider;

  private final Provider<LotteryMapper> mapperProvider;

  public LotteryRemoteDataSource_Factory(Provider<LotteryServiceApi> lotteryServiceApiProvider,
      Provider<LotteryMapper> mapperProvider) {
    this.lotteryServiceApiProvider = lotteryServiceApiProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public LotteryRemoteDataSource get() {
    return newInstance(lotteryServiceApiProvider.get(), mapperProvider.get());
  }

  public static LotteryRemoteDataSource_Factory create(
      Provider<LotteryServiceApi> lotteryServiceApiProvider, Provider<LotteryMapper> mapperProvider) {
    return new LotteryRemoteDataSource_Factory(lotteryServiceApiProvider, mapperProvider);
  }

  public static LotteryRemoteDataSource newInstance(LotteryServiceApi lotteryServiceApi,
      LotteryMapper mapper) {
    return new LotteryRemoteDataSource(lotteryServiceApi, mapper);
  }
}
