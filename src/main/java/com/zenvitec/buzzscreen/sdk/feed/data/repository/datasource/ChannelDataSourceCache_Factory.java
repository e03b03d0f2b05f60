/*
 * Dagger factory that wraps a ChannelCache provider and, on each get(), builds a new
 * ChannelDataSourceCache around the cache that the provider returns.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzscreen.sdk.feed.data.cache.ChannelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelDataSourceCache_Factory implements Factory<ChannelDataSourceCache> {
  private final Provider<ChannelCache> cacheProvider;

  public ChannelDataSourceCache_Factory(Provider<ChannelCache> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static ChannelDataSourceCache_Factory create(Provider<ChannelCache> cacheProvider) {
    return new ChannelDataSourceCache_Factory(cacheProvider);
  }

  public static ChannelDataSourceCache newInstance(ChannelCache cache) {
    return new ChannelDataSourceCache(cache);
  }

  @Override
  public ChannelDataSourceCache get() {
    // The cache is fetched from the provider on each call, so whether separate data sources share
    // one cache depends on that provider.
    return newInstance(cacheProvider.get());
  }
}
