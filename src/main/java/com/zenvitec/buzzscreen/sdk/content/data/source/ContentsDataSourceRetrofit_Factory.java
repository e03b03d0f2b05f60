/*
 * Dagger factory that builds a ContentsDataSourceRetrofit from three providers: the campaign HTTP
 * client, the params builder and the session cache. Each get call draws one value from each
 * provider in that order. It passes them to newInstance, which forwards them to the constructor in
 * the same order.
 */
package com.zenvitec.buzzscreen.sdk.content.data.source;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache;
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentsDataSourceRetrofit_Factory implements Factory<ContentsDataSourceRetrofit> {
  private final Provider<CampaignHttpClient> clientProvider;

  private final Provider<ParamsBuilder> paramsBuilderProvider;

  private final Provider<SessionCache> sessionCacheProvider;

  public ContentsDataSourceRetrofit_Factory(Provider<CampaignHttpClient> clientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider, Provider<SessionCache> sessionCacheProvider) {
    this.clientProvider = clientProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
    this.sessionCacheProvider = sessionCacheProvider;
  }

  public static ContentsDataSourceRetrofit_Factory create(
      Provider<CampaignHttpClient> clientProvider, Provider<ParamsBuilder> paramsBuilderProvider,
      Provider<SessionCache> sessionCacheProvider) {
    return new ContentsDataSourceRetrofit_Factory(clientProvider, paramsBuilderProvider, sessionCacheProvider);
  }

  public static ContentsDataSourceRetrofit newInstance(CampaignHttpClient httpClient,
      ParamsBuilder paramsBuilder, SessionCache sessionCache) {
    return new ContentsDataSourceRetrofit(httpClient, paramsBuilder, sessionCache);
  }

  @Override
  public ContentsDataSourceRetrofit get() {
    // The session cache given here is the one the data source clears on session error codes. If it
    // is shared with the rest of the SDK, only the provider decides that.
    return newInstance(clientProvider.get(), paramsBuilderProvider.get(), sessionCacheProvider.get());
  }
}
