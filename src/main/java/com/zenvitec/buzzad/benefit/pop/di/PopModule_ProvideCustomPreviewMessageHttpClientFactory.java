/*
 * Supplies CustomPreviewMessageHttpClient to Dagger by passing a Retrofit instance from its
 * provider to PopModule.provideCustomPreviewMessageHttpClient. The static provide method can also
 * be called directly with a Retrofit instance already in hand, and it fails fast with a
 * NullPointerException if the module returns null.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.pop.data.source.remote.CustomPreviewMessageHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds the preview message HTTP client from whatever the Retrofit provider gives; nothing is cached.
 */
public final class PopModule_ProvideCustomPreviewMessageHttpClientFactory
    implements Factory<CustomPreviewMessageHttpClient> {
  private final PopModule module;

  private final Provider<Retrofit> httpClientProvider;

  public PopModule_ProvideCustomPreviewMessageHttpClientFactory(
      PopModule module, Provider<Retrofit> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CustomPreviewMessageHttpClient get() {
    // The Retrofit provider is resolved again on every call.
    return provideCustomPreviewMessageHttpClient(module, httpClientProvider.get());
  }

  /**
   * create only stores the module and provider; no Retrofit instance is requested until get()
   * runs.
   */
  public static PopModule_ProvideCustomPreviewMessageHttpClientFactory create(
      PopModule module, Provider<Retrofit> httpClientProvider) {
    return new PopModule_ProvideCustomPreviewMessageHttpClientFactory(module, httpClientProvider);
  }

  public static CustomPreviewMessageHttpClient provideCustomPreviewMessageHttpClient(
      PopModule instance, Retrofit httpClient) {
    // A null from the module throws here instead of being handed back to the caller.
    return Preconditions.checkNotNull(
        instance.provideCustomPreviewMessageHttpClient(httpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
