/*
 * Dagger factory that builds a SessionDataSourceCache around the SessionCache its provider
 * returns, creating a new data source on every get().
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionDataSourceCache_Factory implements Factory<SessionDataSourceCache> {
  private final Provider<SessionCache> cacheProvider;

  public SessionDataSourceCache_Factory(Provider<SessionCache> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static SessionDataSourceCache_Factory create(Provider<SessionCache> cacheProvider) {
    return new SessionDataSourceCache_Factory(cacheProvider);
  }

  public static SessionDataSourceCache newInstance(SessionCache cache) {
    // A static path that skips the provider, for callers that already hold a SessionCache.
    return new SessionDataSourceCache(cache);
  }

  @Override
  public SessionDataSourceCache get() {
    return newInstance(cacheProvider.get());
  }
}
