/*
 * Supplies SessionDataSourceRetrofit objects through Dagger's Factory interface. The constructor
 * holds providers for the device HTTP client, the params builder and the session cache. get()
 * pulls one value from each provider and passes them to newInstance, which calls the data source
 * constructor. The static create and newInstance methods let callers build the factory, or the
 * data source itself, without going through Dagger.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache;
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionDataSourceRetrofit_Factory implements Factory<SessionDataSourceRetrofit> {
  private final Provider<DeviceV3HttpClient> deviceClientProvider;

  private final Provider<ParamsBuilder> paramsBuilderProvider;

  private final Provider<SessionCache> sessionCacheProvider;

  public SessionDataSourceRetrofit_Factory(Provider<DeviceV3HttpClient> deviceClientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider, Provider<SessionCache> sessionCacheProvider) {
    this.deviceClientProvider = deviceClientProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
    this.sessionCacheProvider = sessionCacheProvider;
  }

  public static SessionDataSourceRetrofit_Factory create(
      Provider<DeviceV3HttpClient> deviceClientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider, Provider<SessionCache> sessionCacheProvider) {
    return new SessionDataSourceRetrofit_Factory(deviceClientProvider, paramsBuilderProvider, sessionCacheProvider);
  }

  public static SessionDataSourceRetrofit newInstance(DeviceV3HttpClient deviceClient,
      ParamsBuilder paramsBuilder, SessionCache sessionCache) {
    return new SessionDataSourceRetrofit(deviceClient, paramsBuilder, sessionCache);
  }

  @Override
  public SessionDataSourceRetrofit get() {
    // Each call constructs a new data source. Whether the three arguments are fresh or shared
    // objects depends on the providers.
    return newInstance(deviceClientProvider.get(), paramsBuilderProvider.get(), sessionCacheProvider.get());
  }
}
