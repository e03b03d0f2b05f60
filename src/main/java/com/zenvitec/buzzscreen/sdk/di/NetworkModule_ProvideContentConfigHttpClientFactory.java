/*
 * Supplies ContentConfigHttpClient objects by pairing the stored Retrofit provider with
 * NetworkModule.INSTANCE.provideContentConfigHttpClient. get() resolves the provider, and the
 * static method builds the client through the module and rejects null.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.feed.network.ContentConfigHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Builds a ContentConfigHttpClient from the base client of type Retrofit; this is separate from
 * ConfigHttpClient.
 */
public final class NetworkModule_ProvideContentConfigHttpClientFactory implements Factory<ContentConfigHttpClient> {
  private final Provider<Retrofit> baseClientProvider;

  public NetworkModule_ProvideContentConfigHttpClientFactory(Provider<Retrofit> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public ContentConfigHttpClient get() {
    // The provider is queried on every call, and the factory keeps no reference to the Retrofit or
    // to the client it returns.
    return provideContentConfigHttpClient(baseClientProvider.get());
  }

  public static NetworkModule_ProvideContentConfigHttpClientFactory create(
      Provider<Retrofit> baseClientProvider) {
    return new NetworkModule_ProvideContentConfigHttpClientFactory(baseClientProvider);
  }

  public static ContentConfigHttpClient provideContentConfigHttpClient(Retrofit baseClient) {
    // Throws a NullPointerException with the quoted message when the module returns null.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideContentConfigHttpClient(baseClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
