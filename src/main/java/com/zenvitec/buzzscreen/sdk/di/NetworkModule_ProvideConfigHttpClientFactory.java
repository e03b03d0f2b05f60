/*
 * Supplies ConfigHttpClient objects. get() resolves the Retrofit provider and hands the instance
 * to the static provideConfigHttpClient, which lets NetworkModule.INSTANCE build the client and
 * checks it for null.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Builds a ConfigHttpClient from the base client of type Retrofit, with nothing cached.
 */
public final class NetworkModule_ProvideConfigHttpClientFactory implements Factory<ConfigHttpClient> {
  private final Provider<Retrofit> baseClientProvider;

  /**
   * Keeps the provider unresolved, so no Retrofit is requested at construction time.
   */
  public NetworkModule_ProvideConfigHttpClientFactory(Provider<Retrofit> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public ConfigHttpClient get() {
    return provideConfigHttpClient(baseClientProvider.get());
  }

  public static NetworkModule_ProvideConfigHttpClientFactory create(
      Provider<Retrofit> baseClientProvider) {
    return new NetworkModule_ProvideConfigHttpClientFactory(baseClientProvider);
  }

  public static ConfigHttpClient provideConfigHttpClient(Retrofit baseClient) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideConfigHttpClient(baseClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
