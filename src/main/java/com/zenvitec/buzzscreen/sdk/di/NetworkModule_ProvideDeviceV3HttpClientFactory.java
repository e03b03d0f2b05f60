/*
 * Supplies DeviceV3HttpClient objects. The factory stores a Retrofit provider, get() resolves it,
 * and the static method lets NetworkModule.INSTANCE build the client and refuses a null result.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Builds a DeviceV3HttpClient from the base client of type Retrofit; its class lives in the feed network
 * package, not the device one.
 */
public final class NetworkModule_ProvideDeviceV3HttpClientFactory implements Factory<DeviceV3HttpClient> {
  private final Provider<Retrofit> baseClientProvider;

  public NetworkModule_ProvideDeviceV3HttpClientFactory(Provider<Retrofit> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public DeviceV3HttpClient get() {
    return provideDeviceV3HttpClient(baseClientProvider.get());
  }

  public static NetworkModule_ProvideDeviceV3HttpClientFactory create(
      Provider<Retrofit> baseClientProvider) {
    // Stores the provider without resolving it; only get() touches the Retrofit.
    return new NetworkModule_ProvideDeviceV3HttpClientFactory(baseClientProvider);
  }

  public static DeviceV3HttpClient provideDeviceV3HttpClient(Retrofit baseClient) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers always get either a client or an exception.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideDeviceV3HttpClient(baseClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
