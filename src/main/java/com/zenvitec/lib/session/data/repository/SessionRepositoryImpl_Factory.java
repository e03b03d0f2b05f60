package com.zenvitec.lib.session.data.repository;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRepositoryImpl_Factory implements Factory<SessionRepositoryImpl> {
  private final Provider<com.zenvitec.lib.session.data.source.SessionCacheSource> cacheDataSourceProvider;

  private final Provider<com.zenvitec.lib.session.data.source.SessionRemoteSource> remoteDataSourceProvider;

  public SessionRepositoryImpl_Factory(Provider<com.zenvitec.lib.session.data.source.SessionCacheSource> cacheDataSourceProvider, Provider<com.zenvitec.lib.session.data.source.SessionRemoteSource> remoteDataSourceProvider) {
    this.cacheDataSourceProvider = cacheDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public SessionRepositoryImpl get() {
    return newInstance(cacheDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static SessionRepositoryImpl_Factory create(Provider<com.zenvitec.lib.session.data.source.SessionCacheSource> cacheDataSourceProvider, Provider<com.zenvitec.lib.session.data.source.SessionRemoteSource> remoteDataSourceProvider) {
    return new SessionRepositoryImpl_Factory(cacheDataSourceProvider, remoteDataSourceProvider);
  }

  public static SessionRepositoryImpl newInstance(com.zenvitec.lib.session.data.source.SessionCacheSource cacheDataSource, com.zenvitec.lib.session.data.source.SessionRemoteSource remoteDataSource) {
    return new SessionRepositoryImpl(cacheDataSource, remoteDataSource);
  }
}
