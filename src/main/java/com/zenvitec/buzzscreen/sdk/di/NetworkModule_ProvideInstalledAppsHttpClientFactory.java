/*
 * Supplies InstalledAppHttpClient objects from a Retrofit instance. get() resolves the stored
 * provider, and the static provideInstalledAppsHttpClient asks NetworkModule.INSTANCE for the
 * client, then checks it for null.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.lockscreen.network.InstalledAppHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Builds an InstalledAppHttpClient from the base client of type Retrofit; the method name says Apps while
 * the type says App.
 */
public final class NetworkModule_ProvideInstalledAppsHttpClientFactory implements Factory<InstalledAppHttpClient> {
  private final Provider<Retrofit> baseClientProvider;

  public NetworkModule_ProvideInstalledAppsHttpClientFactory(Provider<Retrofit> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public InstalledAppHttpClient get() {
    // Each call resolves the provider again and keeps nothing, so two get() calls may return
    // different client objects.
    return provideInstalledAppsHttpClient(baseClientProvider.get());
  }

  public static NetworkModule_ProvideInstalledAppsHttpClientFactory create(
      Provider<Retrofit> baseClientProvider) {
    return new NetworkModule_ProvideInstalledAppsHttpClientFactory(baseClientProvider);
  }

  public static InstalledAppHttpClient provideInstalledAppsHttpClient(Retrofit baseClient) {
    // A null from the module leads to a NullPointerException with the quoted message.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideInstalledAppsHttpClient(baseClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
