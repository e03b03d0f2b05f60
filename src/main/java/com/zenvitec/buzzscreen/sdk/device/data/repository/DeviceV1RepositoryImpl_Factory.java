/*
 * Builds DeviceV1RepositoryImpl objects for Dagger. The factory holds one provider for the data
 * source and one for the mapper. get() resolves both and passes them to newInstance, which calls
 * the repository constructor with the data source first and the mapper second.
 */
package com.zenvitec.buzzscreen.sdk.device.data.repository;

import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV1DataSource;
import com.zenvitec.buzzscreen.sdk.device.data.mapper.DeviceMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceV1RepositoryImpl_Factory implements Factory<DeviceV1RepositoryImpl> {
  private final Provider<DeviceV1DataSource> dataSourceProvider;

  private final Provider<DeviceMapper> mapperProvider;

  public DeviceV1RepositoryImpl_Factory(
      Provider<DeviceV1DataSource> dataSourceProvider, Provider<DeviceMapper> mapperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public DeviceV1RepositoryImpl get() {
    // Both providers are asked on every call, so each get() yields a new repository.
    return newInstance(dataSourceProvider.get(), mapperProvider.get());
  }

  public static DeviceV1RepositoryImpl_Factory create(
      Provider<DeviceV1DataSource> dataSourceProvider, Provider<DeviceMapper> mapperProvider) {
    return new DeviceV1RepositoryImpl_Factory(dataSourceProvider, mapperProvider);
  }

  public static DeviceV1RepositoryImpl newInstance(DeviceV1DataSource dataSource,
      DeviceMapper mapper) {
    return new DeviceV1RepositoryImpl(dataSource, mapper);
  }
}
