/*
 * Dagger factory that builds a DeviceV3DataSourceRetrofit around a DeviceV3HttpClient. get asks
 * the provider for a client on every call and passes it to newInstance, which returns a new data
 * source.
 */
package com.zenvitec.buzzscreen.sdk.device.data.datasource;

import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceV3DataSourceRetrofit_Factory implements Factory<DeviceV3DataSourceRetrofit> {
  private final Provider<DeviceV3HttpClient> clientProvider;

  public DeviceV3DataSourceRetrofit_Factory(Provider<DeviceV3HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static DeviceV3DataSourceRetrofit_Factory create(
      Provider<DeviceV3HttpClient> clientProvider) {
    return new DeviceV3DataSourceRetrofit_Factory(clientProvider);
  }

  public static DeviceV3DataSourceRetrofit newInstance(DeviceV3HttpClient client) {
    return new DeviceV3DataSourceRetrofit(client);
  }

  @Override
  public DeviceV3DataSourceRetrofit get() {
    // Whether the client is shared depends only on the provider.
    return newInstance(clientProvider.get());
  }
}
