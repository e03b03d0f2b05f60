/*
 * Builds FeedChannelRepository instances for Dagger from three providers: a local
 * ChannelDataSource, a remote ChannelDataSource and a response mapper. The static create wraps the
 * providers once. Each get() call then asks every provider for a value and passes the three values
 * to newInstance, which calls the repository constructor directly.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository;

import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ContentChannelResponseDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedChannelRepository_Factory implements Factory<FeedChannelRepository> {
  /**
   * Both source providers share the type ChannelDataSource, so only argument position tells local
   * from remote; swapping them in create or in the constructor would still compile but would swap
   * their roles.
   */
  private final Provider<ChannelDataSource> localChannelSourceProvider;

  private final Provider<ChannelDataSource> remoteChannelSourceProvider;

  private final Provider<ContentChannelResponseDataMapper> mapperProvider;

  public FeedChannelRepository_Factory(
      Provider<ChannelDataSource> localChannelSourceProvider,
      Provider<ChannelDataSource> remoteChannelSourceProvider,
      Provider<ContentChannelResponseDataMapper> mapperProvider) {
    this.localChannelSourceProvider = localChannelSourceProvider;
    this.remoteChannelSourceProvider = remoteChannelSourceProvider;
    this.mapperProvider = mapperProvider;
  }

  public static FeedChannelRepository_Factory create(
      Provider<ChannelDataSource> localChannelSourceProvider,
      Provider<ChannelDataSource> remoteChannelSourceProvider,
      Provider<ContentChannelResponseDataMapper> mapperProvider) {
    return new FeedChannelRepository_Factory(
        localChannelSourceProvider, remoteChannelSourceProvider, mapperProvider);
  }

  public static FeedChannelRepository newInstance(
      ChannelDataSource localChannelSource,
      ChannelDataSource remoteChannelSource,
      ContentChannelResponseDataMapper mapper) {
    return new FeedChannelRepository(localChannelSource, remoteChannelSource, mapper);
  }

  @Override
  public FeedChannelRepository get() {
    // The providers are read in local, remote, mapper order on every call, so whether repeated
    // calls share objects depends only on what the providers return.
    return newInstance(
        localChannelSourceProvider.get(), remoteChannelSourceProvider.get(), mapperProvider.get());
  }
}
