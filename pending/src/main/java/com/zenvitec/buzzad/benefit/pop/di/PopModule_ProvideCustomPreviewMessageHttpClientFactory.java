package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.pop.data.source.remote.CustomPreviewMessageHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import o.s;

/**
 * Builds the preview message HTTP client from whatever the s provider gives; nothing is cached.
 */
public final class PopModule_ProvideCustomPreviewMessageHttpClientFactory
    implements Factory<CustomPreviewMessageHttpClient> {
  private final PopModule module;

  private final Provider<s> httpClientProvider;

  public PopModule_ProvideCustomPreviewMessageHttpClientFactory(
      PopModule module, Provider<s> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CustomPreviewMessageHttpClient get() {
    // The s provider is resolved again on every call.
    return provideCustomPreviewMessageHttpClient(module, httpClientProvider.get());
  }

  public static PopModule_ProvideCustomPreviewMessageHttpClientFactory create(
      PopModule module, Provider<s> httpClientProvider) {
    return new PopModule_ProvideCustomPreviewMessageHttpClientFactory(module, httpClientProvider);
  }

  public static CustomPreviewMessageHttpClient provideCustomPreviewMessageHttpClient(
      PopModule instance, s httpClient) {
    // A null from the module throws NullPointerException here and is never injected.
    return Preconditions.checkNotNull(
        instance.provideCustomPreviewMessageHttpClient(httpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
