/*
 * Creates ConfigRepositoryImpl objects for injection from a remote data source, a local data
 * source and a SharedPreferences. Both data sources are typed only as ConfigDataSource, so the two
 * providers are told apart solely by their position.
 */
package com.zenvitec.lib.config.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigRepositoryImpl_Factory implements Factory<ConfigRepositoryImpl> {
  /**
   * This provider and the next share the type ConfigDataSource; passing them in the wrong order to
   * create() or the constructor still compiles but swaps remote and local.
   */
  private final Provider<ConfigDataSource> configRemoteDataSourceProvider;

  private final Provider<ConfigDataSource> configLocalDataSourceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ConfigRepositoryImpl_Factory(Provider<ConfigDataSource> configRemoteDataSourceProvider,
      Provider<ConfigDataSource> configLocalDataSourceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.configRemoteDataSourceProvider = configRemoteDataSourceProvider;
    this.configLocalDataSourceProvider = configLocalDataSourceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ConfigRepositoryImpl get() {
    return newInstance(configRemoteDataSourceProvider.get(), configLocalDataSourceProvider.get(), preferencesProvider.get());
  }

  public static ConfigRepositoryImpl_Factory create(
      Provider<ConfigDataSource> configRemoteDataSourceProvider,
      Provider<ConfigDataSource> configLocalDataSourceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ConfigRepositoryImpl_Factory(configRemoteDataSourceProvider, configLocalDataSourceProvider, preferencesProvider);
  }

  /**
   * The same positional rule holds here: remote first, local second, then the preferences.
   */
  public static ConfigRepositoryImpl newInstance(ConfigDataSource configRemoteDataSource,
      ConfigDataSource configLocalDataSource, SharedPreferences preferences) {
    return new ConfigRepositoryImpl(configRemoteDataSource, configLocalDataSource, preferences);
  }
}
