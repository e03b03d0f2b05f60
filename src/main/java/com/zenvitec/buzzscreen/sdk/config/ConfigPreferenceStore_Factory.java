/*
 * Dagger factory for ConfigPreferenceStore: it keeps the PreferenceStore provider passed to create
 * and builds a new store around that provider's result on each get.
 */
package com.zenvitec.buzzscreen.sdk.config;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigPreferenceStore_Factory implements Factory<ConfigPreferenceStore> {
  private final Provider<PreferenceStore> preferenceStoreProvider;

  public ConfigPreferenceStore_Factory(Provider<PreferenceStore> preferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static ConfigPreferenceStore_Factory create(
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new ConfigPreferenceStore_Factory(preferenceStoreProvider);
  }

  public static ConfigPreferenceStore newInstance(PreferenceStore preferenceStore) {
    return new ConfigPreferenceStore(preferenceStore);
  }

  @Override
  public ConfigPreferenceStore get() {
    // The provider is asked on every call; whether calls share one PreferenceStore depends on how
    // that provider is scoped.
    return newInstance(preferenceStoreProvider.get());
  }
}
