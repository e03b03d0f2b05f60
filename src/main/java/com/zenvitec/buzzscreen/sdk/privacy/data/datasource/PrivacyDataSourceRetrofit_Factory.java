/*
 * Supplies PrivacyDataSourceRetrofit objects for Dagger by pairing a PrivacyHttpClient with a
 * ParamsBuilder. Both providers are stored at construction. Each get call reads a value from each
 * and passes them to newInstance, which calls the constructor directly. create only wraps the
 * providers and resolves neither of them yet.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.datasource;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.privacy.data.network.PrivacyHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyDataSourceRetrofit_Factory implements Factory<PrivacyDataSourceRetrofit> {
  private final Provider<PrivacyHttpClient> httpClientProvider;

  private final Provider<ParamsBuilder> paramsBuilderProvider;

  public PrivacyDataSourceRetrofit_Factory(Provider<PrivacyHttpClient> httpClientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider) {
    this.httpClientProvider = httpClientProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
  }

  @Override
  public PrivacyDataSourceRetrofit get() {
    // Providers are read in constructor-argument order, with the HTTP client first.
    return newInstance(httpClientProvider.get(), paramsBuilderProvider.get());
  }

  public static PrivacyDataSourceRetrofit_Factory create(
      Provider<PrivacyHttpClient> httpClientProvider, Provider<ParamsBuilder> paramsBuilderProvider) {
    return new PrivacyDataSourceRetrofit_Factory(httpClientProvider, paramsBuilderProvider);
  }

  public static PrivacyDataSourceRetrofit newInstance(PrivacyHttpClient httpClient,
      ParamsBuilder paramsBuilder) {
    return new PrivacyDataSourceRetrofit(httpClient, paramsBuilder);
  }
}
