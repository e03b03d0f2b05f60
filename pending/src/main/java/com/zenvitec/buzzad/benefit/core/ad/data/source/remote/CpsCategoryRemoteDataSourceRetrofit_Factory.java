package com.zenvitec.buzzad.benefit.core.ad.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import o.s;

/**
 * Builds CpsCategoryRemoteDataSourceRetrofit from the s instance that the provider gives.
 */
public final class CpsCategoryRemoteDataSourceRetrofit_Factory implements Factory<CpsCategoryRemoteDataSourceRetrofit> {
  private final Provider<s> retrofitProvider;

  public CpsCategoryRemoteDataSourceRetrofit_Factory(Provider<s> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CpsCategoryRemoteDataSourceRetrofit get() {
    // The provider is asked on every call, so each result gets whatever s that provider returns.
    return newInstance(retrofitProvider.get());
  }

  public static CpsCategoryRemoteDataSourceRetrofit_Factory create(
      Provider<s> retrofitProvider) {
    return new CpsCategoryRemoteDataSourceRetrofit_Factory(retrofitProvider);
  }

  public static CpsCategoryRemoteDataSourceRetrofit newInstance(s retrofit) {
    return new CpsCategoryRemoteDataSourceRetrofit(retrofit);
  }
}
