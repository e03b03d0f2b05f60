package com.zenvitec.lib.apiclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiClientModule_ProvideUnitServiceApiFactory implements Factory<com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi> {
  private final ApiClientModule module;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public ApiClientModule_ProvideUnitServiceApiFactory(ApiClientModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi get() {
    return provideUnitServiceApi(module, retrofitProvider.get());
  }

  public static ApiClientModule_ProvideUnitServiceApiFactory create(ApiClientModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ApiClientModule_ProvideUnitServiceApiFactory(module, retrofitProvider);
  }

  public static com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi provideUnitServiceApi(ApiClientModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideUnitServiceApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
