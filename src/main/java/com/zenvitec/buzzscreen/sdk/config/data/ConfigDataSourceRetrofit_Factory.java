/*
 * Dagger factory for ConfigDataSourceRetrofit: create keeps the HTTP client and params builder
 * providers, and each get asks both providers and builds a new data source from their results.
 * newInstance builds one directly from given instances, bypassing the providers.
 */
package com.zenvitec.buzzscreen.sdk.config.data;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigDataSourceRetrofit_Factory implements Factory<ConfigDataSourceRetrofit> {
  private final Provider<ConfigHttpClient> httpClientProvider;

  private final Provider<ParamsBuilder> paramsBuilderProvider;

  public ConfigDataSourceRetrofit_Factory(Provider<ConfigHttpClient> httpClientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider) {
    this.httpClientProvider = httpClientProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
  }

  public static ConfigDataSourceRetrofit_Factory create(
      Provider<ConfigHttpClient> httpClientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider) {
    return new ConfigDataSourceRetrofit_Factory(httpClientProvider, paramsBuilderProvider);
  }

  public static ConfigDataSourceRetrofit newInstance(ConfigHttpClient httpClient,
      ParamsBuilder paramsBuilder) {
    return new ConfigDataSourceRetrofit(httpClient, paramsBuilder);
  }

  @Override
  public ConfigDataSourceRetrofit get() {
    // Both providers are asked on every call, so each data source gets whatever instances their
    // scopes supply.
    return newInstance(httpClientProvider.get(), paramsBuilderProvider.get());
  }
}
