/*
 * Supplies DeviceV1HttpClient objects from a Retrofit instance. get() reads the stored provider,
 * and provideDeviceV1HttpClient hands construction to NetworkModule.INSTANCE, then checks the
 * result for null.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.device.network.DeviceV1HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Builds a DeviceV1HttpClient from the base client of type Retrofit each time get() is called.
 */
public final class NetworkModule_ProvideDeviceV1HttpClientFactory implements Factory<DeviceV1HttpClient> {
  private final Provider<Retrofit> baseClientProvider;

  public NetworkModule_ProvideDeviceV1HttpClientFactory(Provider<Retrofit> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public DeviceV1HttpClient get() {
    // The Retrofit is fetched from the provider on each call and is not kept in a field.
    return provideDeviceV1HttpClient(baseClientProvider.get());
  }

  public static NetworkModule_ProvideDeviceV1HttpClientFactory create(
      Provider<Retrofit> baseClientProvider) {
    return new NetworkModule_ProvideDeviceV1HttpClientFactory(baseClientProvider);
  }

  public static DeviceV1HttpClient provideDeviceV1HttpClient(Retrofit baseClient) {
    // A null from the module becomes a NullPointerException with the quoted message.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideDeviceV1HttpClient(baseClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
