/*
 * Builds PrivacyRepositoryImpl objects from a PrivacyDataSource and a PrivacyPolicyMapper. The
 * factory stores one provider for each. get resolves both on every call and passes them, data
 * source first, to newInstance, which invokes the constructor directly. Whether repeated get calls
 * share a data source or a mapper depends on how those providers are bound, not on this class.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.repository;

import com.zenvitec.buzzscreen.sdk.privacy.data.datasource.PrivacyDataSource;
import com.zenvitec.buzzscreen.sdk.privacy.data.mapper.PrivacyPolicyMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyRepositoryImpl_Factory implements Factory<PrivacyRepositoryImpl> {
  private final Provider<PrivacyDataSource> dataSourceProvider;

  private final Provider<PrivacyPolicyMapper> policyMapperProvider;

  public PrivacyRepositoryImpl_Factory(Provider<PrivacyDataSource> dataSourceProvider,
      Provider<PrivacyPolicyMapper> policyMapperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.policyMapperProvider = policyMapperProvider;
  }

  @Override
  public PrivacyRepositoryImpl get() {
    return newInstance(dataSourceProvider.get(), policyMapperProvider.get());
  }

  public static PrivacyRepositoryImpl_Factory create(Provider<PrivacyDataSource> dataSourceProvider,
      Provider<PrivacyPolicyMapper> policyMapperProvider) {
    return new PrivacyRepositoryImpl_Factory(dataSourceProvider, policyMapperProvider);
  }

  public static PrivacyRepositoryImpl newInstance(PrivacyDataSource dataSource,
      PrivacyPolicyMapper policyMapper) {
    return new PrivacyRepositoryImpl(dataSource, policyMapper);
  }
}
