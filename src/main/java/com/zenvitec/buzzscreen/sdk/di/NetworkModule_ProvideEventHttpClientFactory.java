/*
 * Supplies EventHttpClient objects. get() obtains a Retrofit from the stored provider and passes
 * it to provideEventHttpClient, which delegates to NetworkModule.INSTANCE and rejects null.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.tracker.network.EventHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Builds an EventHttpClient from the base client of type Retrofit on every call, with nothing cached.
 */
public final class NetworkModule_ProvideEventHttpClientFactory implements Factory<EventHttpClient> {
  private final Provider<Retrofit> baseClientProvider;

  public NetworkModule_ProvideEventHttpClientFactory(Provider<Retrofit> baseClientProvider) {
    // The provider stays unresolved until get() runs.
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public EventHttpClient get() {
    return provideEventHttpClient(baseClientProvider.get());
  }

  public static NetworkModule_ProvideEventHttpClientFactory create(
      Provider<Retrofit> baseClientProvider) {
    // Static counterpart to the constructor, with the same effect.
    return new NetworkModule_ProvideEventHttpClientFactory(baseClientProvider);
  }

  public static EventHttpClient provideEventHttpClient(Retrofit baseClient) {
    // Throws a NullPointerException carrying the quoted message when the module hands back null.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideEventHttpClient(baseClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
