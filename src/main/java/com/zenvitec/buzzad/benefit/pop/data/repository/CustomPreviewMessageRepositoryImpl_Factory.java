/*
 * Assembles CustomPreviewMessageRepositoryImpl from four dependencies: a remote config source, a
 * local state source, a local config source and PopRemoteConfig. The providers are stored at
 * construction and are only called inside get(), once each per call and in that order. newInstance
 * then passes the four values to the repository constructor. Every get() call returns a new
 * repository, because the factory keeps no instance of its own.
 */
package com.zenvitec.buzzad.benefit.pop.data.repository;

import com.zenvitec.buzzad.benefit.pop.PopRemoteConfig;
import com.zenvitec.buzzad.benefit.pop.data.source.local.CustomPreviewMessageConfigLocalDataSource;
import com.zenvitec.buzzad.benefit.pop.data.source.remote.CustomPreviewMessageConfigRemoteDataSource;
import com.zenvitec.buzzad.benefit.pop.data.source.local.CustomPreviewMessageStateLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageRepositoryImpl_Factory implements Factory<CustomPreviewMessageRepositoryImpl> {
  /**
   * Yields the remote config data source, while the local config source comes from
   * otherConfigDataSourceProvider. The two have distinct types, so swapping them in a call fails
   * to compile.
   */
  private final Provider<CustomPreviewMessageConfigRemoteDataSource> configDataSourceProvider;

  private final Provider<CustomPreviewMessageStateLocalDataSource> stateDataSourceProvider;

  private final Provider<CustomPreviewMessageConfigLocalDataSource> otherConfigDataSourceProvider;

  private final Provider<PopRemoteConfig> popRemoteConfigProvider;

  public CustomPreviewMessageRepositoryImpl_Factory(
      Provider<CustomPreviewMessageConfigRemoteDataSource> configDataSourceProvider,
      Provider<CustomPreviewMessageStateLocalDataSource> stateDataSourceProvider,
      Provider<CustomPreviewMessageConfigLocalDataSource> otherConfigDataSourceProvider,
      Provider<PopRemoteConfig> popRemoteConfigProvider) {
    this.configDataSourceProvider = configDataSourceProvider;
    this.stateDataSourceProvider = stateDataSourceProvider;
    this.otherConfigDataSourceProvider = otherConfigDataSourceProvider;
    this.popRemoteConfigProvider = popRemoteConfigProvider;
  }

  @Override
  public CustomPreviewMessageRepositoryImpl get() {
    // Providers are called in the order remote config source, state source, local config source,
    // PopRemoteConfig. Any side effects of those providers happen in that order.
    return newInstance(configDataSourceProvider.get(), stateDataSourceProvider.get(), otherConfigDataSourceProvider.get(), popRemoteConfigProvider.get());
  }

  public static CustomPreviewMessageRepositoryImpl_Factory create(
      Provider<CustomPreviewMessageConfigRemoteDataSource> configDataSourceProvider,
      Provider<CustomPreviewMessageStateLocalDataSource> stateDataSourceProvider,
      Provider<CustomPreviewMessageConfigLocalDataSource> otherConfigDataSourceProvider,
      Provider<PopRemoteConfig> popRemoteConfigProvider) {
    return new CustomPreviewMessageRepositoryImpl_Factory(configDataSourceProvider, stateDataSourceProvider, otherConfigDataSourceProvider, popRemoteConfigProvider);
  }

  /**
   * Builds the repository from ready-made objects without going through providers. Parameters
   * follow the repository constructor's order.
   */
  public static CustomPreviewMessageRepositoryImpl newInstance(
      CustomPreviewMessageConfigRemoteDataSource configDataSource,
      CustomPreviewMessageStateLocalDataSource stateDataSource,
      CustomPreviewMessageConfigLocalDataSource otherConfigDataSource,
      PopRemoteConfig popRemoteConfig) {
    return new CustomPreviewMessageRepositoryImpl(configDataSource, stateDataSource, otherConfigDataSource, popRemoteConfig);
  }
}
