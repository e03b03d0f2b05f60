/*
 * Dagger factory for ChannelDataSourceRetrofit. It keeps providers for the channel HTTP client and
 * the params builder, and each get() reads both providers and creates a new data source through
 * newInstance.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.feed.network.ChannelHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelDataSourceRetrofit_Factory implements Factory<ChannelDataSourceRetrofit> {
  private final Provider<ChannelHttpClient> clientProvider;

  private final Provider<ParamsBuilder> paramsBuilderProvider;

  public ChannelDataSourceRetrofit_Factory(
      Provider<ChannelHttpClient> clientProvider, Provider<ParamsBuilder> paramsBuilderProvider) {
    this.clientProvider = clientProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
  }

  public static ChannelDataSourceRetrofit_Factory create(
      Provider<ChannelHttpClient> clientProvider, Provider<ParamsBuilder> paramsBuilderProvider) {
    // create only stores the providers; nothing is read from them until get() runs, so their
    // values are resolved once for each new instance.
    return new ChannelDataSourceRetrofit_Factory(clientProvider, paramsBuilderProvider);
  }

  public static ChannelDataSourceRetrofit newInstance(
      ChannelHttpClient channelHttpClient, ParamsBuilder paramsBuilder) {
    return new ChannelDataSourceRetrofit(channelHttpClient, paramsBuilder);
  }

  @Override
  public ChannelDataSourceRetrofit get() {
    return newInstance(clientProvider.get(), paramsBuilderProvider.get());
  }
}
