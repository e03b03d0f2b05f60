/*
 * Supplies PromotionHttpClient objects. get() resolves the stored Retrofit provider, then
 * providePromotionHttpClient forwards the instance to NetworkModule.INSTANCE and refuses a null
 * result before returning it.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.promotion.data.repository.datasource.PromotionHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Builds a PromotionHttpClient from the base client of type Retrofit; its type sits under the promotion
 * data source package.
 */
public final class NetworkModule_ProvidePromotionHttpClientFactory implements Factory<PromotionHttpClient> {
  private final Provider<Retrofit> baseClientProvider;

  public NetworkModule_ProvidePromotionHttpClientFactory(Provider<Retrofit> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public PromotionHttpClient get() {
    // The provider is read on each call, and the factory holds no Retrofit or client between
    // calls.
    return providePromotionHttpClient(baseClientProvider.get());
  }

  public static NetworkModule_ProvidePromotionHttpClientFactory create(
      Provider<Retrofit> baseClientProvider) {
    return new NetworkModule_ProvidePromotionHttpClientFactory(baseClientProvider);
  }

  public static PromotionHttpClient providePromotionHttpClient(Retrofit baseClient) {
    // Can be used without a factory when a Retrofit is at hand. A null module result makes
    // checkNotNull throw a NullPointerException with the quoted message.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.providePromotionHttpClient(baseClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
