/*
 * Dagger factory for UserReferralRepositoryImpl: it keeps providers for the data source and user
 * mapper and builds a new repository from fresh provider results on each get call, while
 * newInstance skips the providers for direct construction.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.repository;

import com.zenvitec.buzzscreen.sdk.userreferral.data.datasource.UserReferralDataSource;
import com.zenvitec.buzzscreen.sdk.userreferral.data.mapper.UserMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserReferralRepositoryImpl_Factory implements Factory<UserReferralRepositoryImpl> {
  private final Provider<UserReferralDataSource> dataSourceProvider;

  private final Provider<UserMapper> userMapperProvider;

  public UserReferralRepositoryImpl_Factory(Provider<UserReferralDataSource> dataSourceProvider,
      Provider<UserMapper> userMapperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.userMapperProvider = userMapperProvider;
  }

  public static UserReferralRepositoryImpl_Factory create(
      Provider<UserReferralDataSource> dataSourceProvider,
      Provider<UserMapper> userMapperProvider) {
    return new UserReferralRepositoryImpl_Factory(dataSourceProvider, userMapperProvider);
  }

  public static UserReferralRepositoryImpl newInstance(UserReferralDataSource dataSource,
      UserMapper userMapper) {
    return new UserReferralRepositoryImpl(dataSource, userMapper);
  }

  @Override
  public UserReferralRepositoryImpl get() {
    // The data source is requested before the mapper; each call yields a distinct repository even
    // if the providers hand back shared dependencies.
    return newInstance(dataSourceProvider.get(), userMapperProvider.get());
  }
}
