/*
 * Builds DeviceV3RepositoryImpl objects from a single DeviceV3DataSource provider. get() resolves
 * the provider and forwards the result to newInstance, which is where the constructor is called.
 */
package com.zenvitec.buzzscreen.sdk.device.data.repository;

import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV3DataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceV3RepositoryImpl_Factory implements Factory<DeviceV3RepositoryImpl> {
  private final Provider<DeviceV3DataSource> dataSourceProvider;

  public DeviceV3RepositoryImpl_Factory(Provider<DeviceV3DataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public DeviceV3RepositoryImpl get() {
    return newInstance(dataSourceProvider.get());
  }

  public static DeviceV3RepositoryImpl_Factory create(
      Provider<DeviceV3DataSource> dataSourceProvider) {
    return new DeviceV3RepositoryImpl_Factory(dataSourceProvider);
  }

  /**
   * Static, so code that already holds a data source can build the repository without creating a
   * factory.
   */
  public static DeviceV3RepositoryImpl newInstance(DeviceV3DataSource dataSource) {
    return new DeviceV3RepositoryImpl(dataSource);
  }
}
