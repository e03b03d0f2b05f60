/*
 * Dagger factory for ConfigRepositoryImpl: create keeps a ConfigDataSource provider, and each get
 * builds a new repository around that provider's current result.
 */
package com.zenvitec.buzzscreen.sdk.config.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigRepositoryImpl_Factory implements Factory<ConfigRepositoryImpl> {
  private final Provider<ConfigDataSource> dataSourceProvider;

  public ConfigRepositoryImpl_Factory(Provider<ConfigDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static ConfigRepositoryImpl_Factory create(
      Provider<ConfigDataSource> dataSourceProvider) {
    return new ConfigRepositoryImpl_Factory(dataSourceProvider);
  }

  public static ConfigRepositoryImpl newInstance(ConfigDataSource settingsDataSource) {
    return new ConfigRepositoryImpl(settingsDataSource);
  }

  @Override
  public ConfigRepositoryImpl get() {
    // A new repository is built on every call; sharing one instance would rely on scoping outside
    // this factory.
    return newInstance(dataSourceProvider.get());
  }
}
