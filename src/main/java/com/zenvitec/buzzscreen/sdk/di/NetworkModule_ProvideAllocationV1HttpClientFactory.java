/*
 * Turns a Retrofit instance into an AllocationV1HttpClient by delegating to
 * NetworkModule.INSTANCE. The factory stores only the Retrofit provider, so no Retrofit is
 * requested until get() runs.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.allocation.network.AllocationV1HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Wraps the shared base client of type Retrofit in an AllocationV1HttpClient; nothing is cached between
 * calls.
 */
public final class NetworkModule_ProvideAllocationV1HttpClientFactory implements Factory<AllocationV1HttpClient> {
  private final Provider<Retrofit> baseClientProvider;

  public NetworkModule_ProvideAllocationV1HttpClientFactory(Provider<Retrofit> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public AllocationV1HttpClient get() {
    // The Retrofit provider is asked once per get(), and its result goes straight to the static
    // method below.
    return provideAllocationV1HttpClient(baseClientProvider.get());
  }

  public static NetworkModule_ProvideAllocationV1HttpClientFactory create(
      Provider<Retrofit> baseClientProvider) {
    return new NetworkModule_ProvideAllocationV1HttpClientFactory(baseClientProvider);
  }

  public static AllocationV1HttpClient provideAllocationV1HttpClient(Retrofit baseClient) {
    // A null from the module makes checkNotNull throw a NullPointerException with the quoted
    // message.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideAllocationV1HttpClient(baseClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
