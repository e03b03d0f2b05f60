/*
 * Supplies ChannelHttpClient objects in two steps. First get() pulls a Retrofit from the stored
 * provider, then provideChannelHttpClient passes it to NetworkModule.INSTANCE and checks the
 * result.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.feed.network.ChannelHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Builds a ChannelHttpClient from the base client of type Retrofit each time get() is called.
 */
public final class NetworkModule_ProvideChannelHttpClientFactory implements Factory<ChannelHttpClient> {
  private final Provider<Retrofit> baseClientProvider;

  public NetworkModule_ProvideChannelHttpClientFactory(Provider<Retrofit> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public ChannelHttpClient get() {
    return provideChannelHttpClient(baseClientProvider.get());
  }

  /**
   * Resolves nothing itself; the provider is first used in get().
   */
  public static NetworkModule_ProvideChannelHttpClientFactory create(
      Provider<Retrofit> baseClientProvider) {
    return new NetworkModule_ProvideChannelHttpClientFactory(baseClientProvider);
  }

  public static ChannelHttpClient provideChannelHttpClient(Retrofit baseClient) {
    // A null result from the module causes a NullPointerException with this message rather than a
    // null client.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideChannelHttpClient(baseClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
