/*
 * Creates ConfigRemoteDataSource objects for injection from four dependencies: the config service
 * API, an RxJava Scheduler, a ConfigRequest and a ConfigMapper. Each get() pulls one value from
 * every provider and passes them to newInstance, which calls the constructor in that same order.
 */
package com.zenvitec.lib.config.data;

import com.zenvitec.lib.config.domain.model.ConfigRequest;

import io.swagger.client.api.ConfigServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.reactivex.Scheduler;

public final class ConfigRemoteDataSource_Factory implements Factory<ConfigRemoteDataSource> {
  /**
   * Providers are held instead of values, so none of the four dependencies is resolved until get()
   * is called.
   */
  private final Provider<ConfigServiceApi> configServiceApiProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ConfigRequest> configRequestProvider;

  private final Provider<ConfigMapper> mapperProvider;

  public ConfigRemoteDataSource_Factory(Provider<ConfigServiceApi> configServiceApiProvider,
      Provider<Scheduler> schedulerProvider, Provider<ConfigRequest> configRequestProvider,
      Provider<ConfigMapper> mapperProvider) {
    this.configServiceApiProvider = configServiceApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.configRequestProvider = configRequestProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ConfigRemoteDataSource get() {
    // Providers are read left to right, so the API is resolved before the scheduler, request and
    // mapper; each call yields a new data source.
    return newInstance(configServiceApiProvider.get(), schedulerProvider.get(), configRequestProvider.get(), mapperProvider.get());
  }

  public static ConfigRemoteDataSource_Factory create(
      Provider<ConfigServiceApi> configServiceApiProvider, Provider<Scheduler> schedulerProvider,
      Provider<ConfigRequest> configRequestProvider, Provider<ConfigMapper> mapperProvider) {
    return new ConfigRemoteDataSource_Factory(configServiceApiProvider, schedulerProvider, configRequestProvider, mapperProvider);
  }

  public static ConfigRemoteDataSource newInstance(ConfigServiceApi configServiceApi, Scheduler scheduler,
      ConfigRequest configRequest, ConfigMapper mapper) {
    return new ConfigRemoteDataSource(configServiceApi, scheduler, configRequest, mapper);
  }
}
