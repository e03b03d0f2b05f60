/*
 * Supplies CampaignHttpClient objects. get() obtains a Retrofit from its provider, and the static
 * method asks NetworkModule.INSTANCE to build the client from it, so the construction details live
 * in the module rather than here.
 */
package com.zenvitec.buzzscreen.sdk.di;

import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
/**
 * Builds a CampaignHttpClient from the base client of type Retrofit, with no caching here.
 */
public final class NetworkModule_ProvideCampaignHttpClientFactory implements Factory<CampaignHttpClient> {
  private final Provider<Retrofit> baseClientProvider;

  public NetworkModule_ProvideCampaignHttpClientFactory(Provider<Retrofit> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public CampaignHttpClient get() {
    return provideCampaignHttpClient(baseClientProvider.get());
  }

  public static NetworkModule_ProvideCampaignHttpClientFactory create(
      Provider<Retrofit> baseClientProvider) {
    return new NetworkModule_ProvideCampaignHttpClientFactory(baseClientProvider);
  }

  public static CampaignHttpClient provideCampaignHttpClient(Retrofit baseClient) {
    // checkNotNull turns a null module result into a NullPointerException carrying this message,
    // so get() never returns null.
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideCampaignHttpClient(baseClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
