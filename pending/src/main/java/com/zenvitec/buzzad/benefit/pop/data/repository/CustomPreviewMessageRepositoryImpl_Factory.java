package com.zenvitec.buzzad.benefit.pop.data.repository;

import com.zenvitec.buzzad.benefit.pop.PopRemoteConfig;
import com.zenvitec.buzzad.benefit.pop.data.CustomPreviewMessageConfigDataSource;
import com.zenvitec.buzzad.benefit.pop.data.CustomPreviewMessageStateDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CustomPreviewMessageRepositoryImpl. It produces a fresh repository on every
 * get().
 */
public final class CustomPreviewMessageRepositoryImpl_Factory implements Factory<CustomPreviewMessageRepositoryImpl> {
  private final Provider<CustomPreviewMessageConfigDataSource> configDataSourceProvider;

  private final Provider<CustomPreviewMessageStateDataSource> stateDataSourceProvider;

  /**
   * This has the same type as configDataSourceProvider. The two must come from differently
   * qualified bindings, or Dagger cannot tell them apart, and swapping them in create() would not
   * fail to compile.
   */
  private final Provider<CustomPreviewMessageConfigDataSource> otherConfigDataSourceProvider;

  private final Provider<PopRemoteConfig> popRemoteConfigProvider;

  public CustomPreviewMessageRepositoryImpl_Factory(
      Provider<CustomPreviewMessageConfigDataSource> configDataSourceProvider,
      Provider<CustomPreviewMessageStateDataSource> stateDataSourceProvider,
      Provider<CustomPreviewMessageConfigDataSource> otherConfigDataSourceProvider,
      Provider<PopRemoteConfig> popRemoteConfigProvider) {
    this.configDataSourceProvider = configDataSourceProvider;
    this.stateDataSourceProvider = stateDataSourceProvider;
    this.otherConfigDataSourceProvider = otherConfigDataSourceProvider;
    this.popRemoteConfigProvider = popRemoteConfigProvider;
  }

  @Override
  public CustomPreviewMessageRepositoryImpl get() {
    // The two config data sources are fetched separately. They yield distinct objects unless their
    // bindings are scoped to share one.
    return newInstance(configDataSourceProvider.get(), stateDataSourceProvider.get(), otherConfigDataSourceProvider.get(), popRemoteConfigProvider.get());
  }

  public static CustomPreviewMessageRepositoryImpl_Factory create(
      Provider<CustomPreviewMessageConfigDataSource> configDataSourceProvider,
      Provider<CustomPreviewMessageStateDataSource> stateDataSourceProvider,
      Provider<CustomPreviewMessageConfigDataSource> otherConfigDataSourceProvider,
      Provider<PopRemoteConfig> popRemoteConfigProvider) {
    return new CustomPreviewMessageRepositoryImpl_Factory(configDataSourceProvider, stateDataSourceProvider, otherConfigDataSourceProvider, popRemoteConfigProvider);
  }

  /**
   * Parameter order decides which config source becomes the primary one and which the other. Keep
   * it in step with the constructor.
   */
  public static CustomPreviewMessageRepositoryImpl newInstance(
      CustomPreviewMessageConfigDataSource configDataSource,
      CustomPreviewMessageStateDataSource stateDataSource,
      CustomPreviewMessageConfigDataSource otherConfigDataSource,
      PopRemoteConfig popRemoteConfig) {
    return new CustomPreviewMessageRepositoryImpl(configDataSource, stateDataSource, otherConfigDataSource, popRemoteConfig);
  }
}
