package com.zenvitec.lib.apiclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiClientModule_ProvideSessionServiceApiFactory implements Factory<com.zenvitec.lib.apiclient.feature.session.SessionServiceApi> {
  private final ApiClientModule module;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public ApiClientModule_ProvideSessionServiceApiFactory(ApiClientModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public com.zenvitec.lib.apiclient.feature.session.SessionServiceApi get() {
    return provideSessionServiceApi(module, retrofitProvider.get());
  }

  public static ApiClientModule_ProvideSessionServiceApiFactory create(ApiClientModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ApiClientModule_ProvideSessionServiceApiFactory(module, retrofitProvider);
  }

  public static com.zenvitec.lib.apiclient.feature.session.SessionServiceApi provideSessionServiceApi(ApiClientModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideSessionServiceApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
