/*
 * Supplies CpsCategoryRemoteDataSourceRetrofit objects to Dagger, built from a Retrofit instance
 * taken from the stored provider. get draws a Retrofit on every call and forwards it to
 * newInstance, which calls the constructor and also accepts a Retrofit the caller already has.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CpsCategoryRemoteDataSourceRetrofit_Factory implements Factory<CpsCategoryRemoteDataSourceRetrofit> {
  private final Provider<Retrofit> retrofitProvider;

  public CpsCategoryRemoteDataSourceRetrofit_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CpsCategoryRemoteDataSourceRetrofit get() {
    return newInstance(retrofitProvider.get());
  }

  public static CpsCategoryRemoteDataSourceRetrofit_Factory create(
      Provider<Retrofit> retrofitProvider) {
    return new CpsCategoryRemoteDataSourceRetrofit_Factory(retrofitProvider);
  }

  public static CpsCategoryRemoteDataSourceRetrofit newInstance(Retrofit retrofit) {
    return new CpsCategoryRemoteDataSourceRetrofit(retrofit);
  }
}
