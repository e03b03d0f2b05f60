/*
 * Turns the Retrofit client into a BaseRewardServiceApi by passing it to
 * BuzzAdBenefitModule.INSTANCE each time get() is called, and rejects a null result.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory implements Factory<BaseRewardServiceApi> {
  private final Provider<Retrofit> httpClient;

  public BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory(Provider<Retrofit> httpClient) {
    this.httpClient = httpClient;
  }

  public static BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory create(
      Provider<Retrofit> httpClient) {
    return new BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory(httpClient);
  }

  public static BaseRewardServiceApi provideBaseRewardHttpClient(Retrofit httpClient) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // get() never hands out a null api.
    return Preconditions.checkNotNull(BuzzAdBenefitModule.INSTANCE.provideBaseRewardHttpClient(httpClient), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BaseRewardServiceApi get() {
    // The Retrofit provider is read here rather than in the constructor, so the client does not
    // have to exist when this factory is built.
    return provideBaseRewardHttpClient(httpClient.get());
  }
}
