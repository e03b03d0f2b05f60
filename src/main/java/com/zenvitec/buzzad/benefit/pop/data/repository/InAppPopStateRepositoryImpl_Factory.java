/*
 * Produces InAppPopStateRepositoryImpl objects from a local in-app pop state source and
 * PopRemoteConfig. get() calls both held providers, the state source first, and passes the results
 * to newInstance, which constructs a new repository each time. create is a static alias for the
 * constructor.
 */
package com.zenvitec.buzzad.benefit.pop.data.repository;

import com.zenvitec.buzzad.benefit.pop.PopRemoteConfig;
import com.zenvitec.buzzad.benefit.pop.data.source.local.InAppPopStateLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppPopStateRepositoryImpl_Factory implements Factory<InAppPopStateRepositoryImpl> {
  private final Provider<InAppPopStateLocalDataSource> inAppPopStateDataSourceProvider;

  private final Provider<PopRemoteConfig> popRemoteConfigProvider;

  public InAppPopStateRepositoryImpl_Factory(
      Provider<InAppPopStateLocalDataSource> inAppPopStateDataSourceProvider,
      Provider<PopRemoteConfig> popRemoteConfigProvider) {
    this.inAppPopStateDataSourceProvider = inAppPopStateDataSourceProvider;
    this.popRemoteConfigProvider = popRemoteConfigProvider;
  }

  @Override
  public InAppPopStateRepositoryImpl get() {
    // Nothing is cached here, so every call asks both providers again and returns a distinct
    // repository.
    return newInstance(inAppPopStateDataSourceProvider.get(), popRemoteConfigProvider.get());
  }

  public static InAppPopStateRepositoryImpl_Factory create(
      Provider<InAppPopStateLocalDataSource> inAppPopStateDataSourceProvider,
      Provider<PopRemoteConfig> popRemoteConfigProvider) {
    return new InAppPopStateRepositoryImpl_Factory(inAppPopStateDataSourceProvider, popRemoteConfigProvider);
  }

  /**
   * Can be called directly with prebuilt dependencies, skipping the providers.
   */
  public static InAppPopStateRepositoryImpl newInstance(
      InAppPopStateLocalDataSource inAppPopStateDataSource, PopRemoteConfig popRemoteConfig) {
    return new InAppPopStateRepositoryImpl(inAppPopStateDataSource, popRemoteConfig);
  }
}
