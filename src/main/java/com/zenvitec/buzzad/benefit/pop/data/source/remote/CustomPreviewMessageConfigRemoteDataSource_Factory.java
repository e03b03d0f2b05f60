/*
 * Builds `CustomPreviewMessageConfigRemoteDataSource` objects for Dagger from an HTTP client taken
 * from a `Provider`. `get()` asks the provider for a client on every call and passes it to
 * `newInstance`, so each `get()` yields a new data source. `create` wraps a provider, and
 * `newInstance` builds a data source directly from a client.
 */
package com.zenvitec.buzzad.benefit.pop.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageConfigRemoteDataSource_Factory implements Factory<CustomPreviewMessageConfigRemoteDataSource> {
  private final Provider<CustomPreviewMessageHttpClient> httpClientProvider;

  public CustomPreviewMessageConfigRemoteDataSource_Factory(
      Provider<CustomPreviewMessageHttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CustomPreviewMessageConfigRemoteDataSource get() {
    // The provider is asked at this point, not when the factory is built, so the client the data
    // source receives is whatever the provider returns on this call.
    return newInstance(httpClientProvider.get());
  }

  public static CustomPreviewMessageConfigRemoteDataSource_Factory create(
      Provider<CustomPreviewMessageHttpClient> httpClientProvider) {
    return new CustomPreviewMessageConfigRemoteDataSource_Factory(httpClientProvider);
  }

  public static CustomPreviewMessageConfigRemoteDataSource newInstance(
      CustomPreviewMessageHttpClient httpClient) {
    return new CustomPreviewMessageConfigRemoteDataSource(httpClient);
  }
}
