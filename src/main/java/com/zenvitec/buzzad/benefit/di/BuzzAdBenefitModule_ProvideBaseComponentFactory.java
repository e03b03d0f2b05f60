/*
 * Builds a BuzzAdBenefitBaseComponent from a Context, an app id string, the BuzzAdBenefitConfig
 * and a Retrofit client. The constructor only stores the four providers and resolves none of them.
 * Each get() asks every provider afresh and passes the four values to
 * BuzzAdBenefitModule.INSTANCE. The component that comes back is checked for null before it is
 * handed on.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuzzAdBenefitModule_ProvideBaseComponentFactory implements Factory<BuzzAdBenefitBaseComponent> {
  private final Provider<Context> context;

  private final Provider<String> appId;

  private final Provider<BuzzAdBenefitConfig> config;

  private final Provider<Retrofit> httpClient;

  public BuzzAdBenefitModule_ProvideBaseComponentFactory(Provider<Context> context,
      Provider<String> appId, Provider<BuzzAdBenefitConfig> config,
      Provider<Retrofit> httpClient) {
    this.context = context;
    this.appId = appId;
    this.config = config;
    this.httpClient = httpClient;
  }

  public static BuzzAdBenefitModule_ProvideBaseComponentFactory create(Provider<Context> context,
      Provider<String> appId, Provider<BuzzAdBenefitConfig> config,
      Provider<Retrofit> httpClient) {
    return new BuzzAdBenefitModule_ProvideBaseComponentFactory(context, appId, config, httpClient);
  }

  public static BuzzAdBenefitBaseComponent provideBaseComponent(Context context, String appId,
      BuzzAdBenefitConfig config, Retrofit httpClient) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so a missing component fails here instead of reaching whatever injects it.
    return Preconditions.checkNotNull(BuzzAdBenefitModule.INSTANCE.provideBaseComponent(context, appId, config, httpClient), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BuzzAdBenefitBaseComponent get() {
    return provideBaseComponent(context.get(), appId.get(), config.get(), httpClient.get());
  }
}
