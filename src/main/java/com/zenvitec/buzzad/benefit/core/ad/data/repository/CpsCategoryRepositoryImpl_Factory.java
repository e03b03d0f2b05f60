/*
 * Supplies CpsCategoryRepositoryImpl objects to Dagger by taking a CpsCategoryDataSource from the
 * stored provider and passing it to the constructor. get asks the provider on every call, and
 * newInstance builds a repository from a data source the caller already holds.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.repository;

import com.zenvitec.buzzad.benefit.core.ad.data.source.CpsCategoryDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CpsCategoryRepositoryImpl_Factory implements Factory<CpsCategoryRepositoryImpl> {
  private final Provider<CpsCategoryDataSource> dataSourceProvider;

  public CpsCategoryRepositoryImpl_Factory(Provider<CpsCategoryDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CpsCategoryRepositoryImpl get() {
    return newInstance(dataSourceProvider.get());
  }

  public static CpsCategoryRepositoryImpl_Factory create(
      Provider<CpsCategoryDataSource> dataSourceProvider) {
    return new CpsCategoryRepositoryImpl_Factory(dataSourceProvider);
  }

  public static CpsCategoryRepositoryImpl newInstance(CpsCategoryDataSource dataSource) {
    return new CpsCategoryRepositoryImpl(dataSource);
  }
}
