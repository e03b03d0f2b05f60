/*
 * Supplies ContentV1HttpClient objects. The factory holds only a Retrofit provider, get() resolves
 * it, and the static method asks NetworkModule.INSTANCE to build the client before checking it for
 * null.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.content.ContentV1HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Builds a ContentV1HttpClient from the base client of type Retrofit, a new one on each call.
 */
public final class NetworkModule_ProvideContentV1HttpClientFactory implements Factory<ContentV1HttpClient> {
  private final Provider<Retrofit> baseClientProvider;

  public NetworkModule_ProvideContentV1HttpClientFactory(Provider<Retrofit> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public ContentV1HttpClient get() {
    return provideContentV1HttpClient(baseClientProvider.get());
  }

  /**
   * Equivalent to the public constructor, so wiring code can use either.
   */
  public static NetworkModule_ProvideContentV1HttpClientFactory create(
      Provider<Retrofit> baseClientProvider) {
    return new NetworkModule_ProvideContentV1HttpClientFactory(baseClientProvider);
  }

  public static ContentV1HttpClient provideContentV1HttpClient(Retrofit baseClient) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of passing the null on.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideContentV1HttpClient(baseClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
