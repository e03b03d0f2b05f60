/*
 * Creates ConfigLocalDataSource objects for injection, each built around a SharedPreferences
 * fetched from the provider at the moment get() runs.
 */
package com.zenvitec.lib.config.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigLocalDataSource_Factory implements Factory<ConfigLocalDataSource> {
  private final Provider<SharedPreferences> preferencesProvider;

  public ConfigLocalDataSource_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ConfigLocalDataSource get() {
    return newInstance(preferencesProvider.get());
  }

  public static ConfigLocalDataSource_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new ConfigLocalDataSource_Factory(preferencesProvider);
  }

  /**
   * Can be called without a provider when the preferences are already at hand; every call builds a
   * new data source.
   */
  public static ConfigLocalDataSource newInstance(SharedPreferences preferences) {
    return new ConfigLocalDataSource(preferences);
  }
}
