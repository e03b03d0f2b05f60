/*
 * Dagger factory that builds an OverlayPermissionPreferenceHelper from two stores, the general
 * PreferenceStore and the ConfigPreferenceStore. create() keeps both providers, and get() reads
 * each of them on every call before building a new helper. newInstance() takes both stores
 * directly, in the same order.
 */
package com.zenvitec.buzzscreen.sdk.permission;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayPermissionPreferenceHelper_Factory implements Factory<OverlayPermissionPreferenceHelper> {
  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<ConfigPreferenceStore> configPreferenceStoreProvider;

  public OverlayPermissionPreferenceHelper_Factory(
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<ConfigPreferenceStore> configPreferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.configPreferenceStoreProvider = configPreferenceStoreProvider;
  }

  @Override
  public OverlayPermissionPreferenceHelper get() {
    // The general preference store is passed first and the config store second, matching the
    // helper's constructor parameter order.
    return newInstance(preferenceStoreProvider.get(), configPreferenceStoreProvider.get());
  }

  public static OverlayPermissionPreferenceHelper_Factory create(
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<ConfigPreferenceStore> configPreferenceStoreProvider) {
    return new OverlayPermissionPreferenceHelper_Factory(preferenceStoreProvider, configPreferenceStoreProvider);
  }

  public static OverlayPermissionPreferenceHelper newInstance(
      PreferenceStore preferenceStore, ConfigPreferenceStore configPreferenceStore) {
    return new OverlayPermissionPreferenceHelper(preferenceStore, configPreferenceStore);
  }
}
