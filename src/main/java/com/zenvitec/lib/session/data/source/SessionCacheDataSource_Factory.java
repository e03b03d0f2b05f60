package com.zenvitec.lib.session.data.source;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionCacheDataSource_Factory implements Factory<SessionCacheDataSource> {
  private final Provider<com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache> cacheProvider;

  private final Provider<io.reactivex.Scheduler> ioSchedulerProvider;

  public SessionCacheDataSource_Factory(Provider<com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache> cacheProvider, Provider<io.reactivex.Scheduler> ioSchedulerProvider) {
    this.cacheProvider = cacheProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public SessionCacheDataSource get() {
    return newInstance(cacheProvider.get(), ioSchedulerProvider.get());
  }

  public static SessionCacheDataSource_Factory create(Provider<com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache> cacheProvider, Provider<io.reactivex.Scheduler> ioSchedulerProvider) {
    return new SessionCacheDataSource_Factory(cacheProvider, ioSchedulerProvider);
  }

  public static SessionCacheDataSource newInstance(com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache cache, io.reactivex.Scheduler ioScheduler) {
    return new SessionCacheDataSource(cache, ioScheduler);
  }
}
