/*
 * Supplies PrivacyHttpClient objects, with the Retrofit provider as the factory's only state.
 * get() resolves it, and the static method hands the Retrofit to NetworkModule.INSTANCE and checks
 * the returned client for null.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.privacy.data.network.PrivacyHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Builds a PrivacyHttpClient from the base client of type Retrofit, a new one on each get().
 */
public final class NetworkModule_ProvidePrivacyHttpClientFactory implements Factory<PrivacyHttpClient> {
  private final Provider<Retrofit> baseClientProvider;

  public NetworkModule_ProvidePrivacyHttpClientFactory(Provider<Retrofit> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public PrivacyHttpClient get() {
    // The Retrofit is requested from the provider on each call rather than stored.
    return providePrivacyHttpClient(baseClientProvider.get());
  }

  public static NetworkModule_ProvidePrivacyHttpClientFactory create(
      Provider<Retrofit> baseClientProvider) {
    // Only stores the provider, with the same effect as the public constructor.
    return new NetworkModule_ProvidePrivacyHttpClientFactory(baseClientProvider);
  }

  public static PrivacyHttpClient providePrivacyHttpClient(Retrofit baseClient) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.providePrivacyHttpClient(baseClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
