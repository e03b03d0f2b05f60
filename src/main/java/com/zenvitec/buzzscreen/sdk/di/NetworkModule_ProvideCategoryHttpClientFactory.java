/*
 * Supplies CategoryHttpClient objects by resolving the Retrofit provider in get() and handing
 * construction to NetworkModule.INSTANCE.provideCategoryHttpClient. create() and the constructor
 * only store the provider.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.feed.network.CategoryHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Builds a CategoryHttpClient from the base client of type Retrofit, creating a new one on every call.
 */
public final class NetworkModule_ProvideCategoryHttpClientFactory implements Factory<CategoryHttpClient> {
  private final Provider<Retrofit> baseClientProvider;

  public NetworkModule_ProvideCategoryHttpClientFactory(Provider<Retrofit> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public CategoryHttpClient get() {
    // Each call reads the provider again, and whether the Retrofit is shared across calls depends
    // on that provider.
    return provideCategoryHttpClient(baseClientProvider.get());
  }

  public static NetworkModule_ProvideCategoryHttpClientFactory create(
      Provider<Retrofit> baseClientProvider) {
    return new NetworkModule_ProvideCategoryHttpClientFactory(baseClientProvider);
  }

  public static CategoryHttpClient provideCategoryHttpClient(Retrofit baseClient) {
    // Throws a NullPointerException with the quoted message if the module gives back null.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideCategoryHttpClient(baseClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
