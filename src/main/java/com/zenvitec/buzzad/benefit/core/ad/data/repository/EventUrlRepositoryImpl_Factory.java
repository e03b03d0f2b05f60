package com.zenvitec.buzzad.benefit.core.ad.data.repository;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventUrlRepositoryImpl_Factory implements Factory<EventUrlRepositoryImpl> {
  private final Provider<com.zenvitec.buzzad.benefit.core.ad.data.source.EventUrlDataSource> eventUrlDataSourceProvider;

  public EventUrlRepositoryImpl_Factory(Provider<com.zenvitec.buzzad.benefit.core.ad.data.source.EventUrlDataSource> eventUrlDataSourceProvider) {
    this.eventUrlDataSourceProvider = eventUrlDataSourceProvider;
  }

  @Override
  public EventUrlRepositoryImpl get() {
    return newInstance(eventUrlDataSourceProvider.get());
  }

  public static EventUrlRepositoryImpl_Factory create(Provider<com.zenvitec.buzzad.benefit.core.ad.data.source.EventUrlDataSource> eventUrlDataSourceProvider) {
    return new EventUrlRepositoryImpl_Factory(eventUrlDataSourceProvider);
  }

  public static EventUrlRepositoryImpl newInstance(com.zenvitec.buzzad.benefit.core.ad.data.source.EventUrlDataSource eventUrlDataSource) {
    return new EventUrlRepositoryImpl(eventUrlDataSource);
  }
}
