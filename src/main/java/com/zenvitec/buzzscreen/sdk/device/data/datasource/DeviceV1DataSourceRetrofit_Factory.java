/*
 * Dagger factory that builds a DeviceV1DataSourceRetrofit from a DeviceV1HttpClient and a
 * ParamsBuilder. Each get call draws the client first and then the params builder from their
 * providers. It passes them through newInstance to the constructor in that order, so every call
 * yields a new data source.
 */
package com.zenvitec.buzzscreen.sdk.device.data.datasource;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.device.network.DeviceV1HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceV1DataSourceRetrofit_Factory implements Factory<DeviceV1DataSourceRetrofit> {
  private final Provider<DeviceV1HttpClient> clientProvider;

  private final Provider<ParamsBuilder> paramsBuilderProvider;

  public DeviceV1DataSourceRetrofit_Factory(Provider<DeviceV1HttpClient> clientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider) {
    this.clientProvider = clientProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
  }

  public static DeviceV1DataSourceRetrofit_Factory create(
      Provider<DeviceV1HttpClient> clientProvider, Provider<ParamsBuilder> paramsBuilderProvider) {
    return new DeviceV1DataSourceRetrofit_Factory(clientProvider, paramsBuilderProvider);
  }

  public static DeviceV1DataSourceRetrofit newInstance(DeviceV1HttpClient client,
      ParamsBuilder paramsBuilder) {
    return new DeviceV1DataSourceRetrofit(client, paramsBuilder);
  }

  @Override
  public DeviceV1DataSourceRetrofit get() {
    // Both dependencies come fresh from their providers on each call. Whether they are shared
    // depends only on how those providers were built.
    return newInstance(clientProvider.get(), paramsBuilderProvider.get());
  }
}
