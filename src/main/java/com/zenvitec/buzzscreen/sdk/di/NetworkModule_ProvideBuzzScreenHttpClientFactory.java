/*
 * Adapts a Retrofit instance into a BuzzScreenHttpClient. get() resolves the stored Retrofit
 * provider, and the static provideBuzzScreenHttpClient forwards it to NetworkModule.INSTANCE and
 * rejects a null result.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.network.BuzzScreenHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Builds a BuzzScreenHttpClient on top of the base client of type Retrofit, and asks the module each time
 * get() is called.
 */
public final class NetworkModule_ProvideBuzzScreenHttpClientFactory implements Factory<BuzzScreenHttpClient> {
  private final Provider<Retrofit> baseClientProvider;

  public NetworkModule_ProvideBuzzScreenHttpClientFactory(Provider<Retrofit> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public BuzzScreenHttpClient get() {
    return provideBuzzScreenHttpClient(baseClientProvider.get());
  }

  /**
   * Only stores the provider, with the same effect as the public constructor.
   */
  public static NetworkModule_ProvideBuzzScreenHttpClientFactory create(
      Provider<Retrofit> baseClientProvider) {
    return new NetworkModule_ProvideBuzzScreenHttpClientFactory(baseClientProvider);
  }

  /**
   * Can be called without a factory when a Retrofit is already at hand. It throws a
   * NullPointerException with the message below if the module returns null.
   */
  public static BuzzScreenHttpClient provideBuzzScreenHttpClient(Retrofit baseClient) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideBuzzScreenHttpClient(baseClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
