/*
 * Supplies LocationStorageImpl objects to Dagger. It reads one SharedPreferences from its provider
 * on each get() and passes it to the constructor; create only stores the provider.
 */
package com.zenvitec.lib.weather.location.data.datasource;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationStorageImpl_Factory implements Factory<LocationStorageImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LocationStorageImpl_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * A new LocationStorageImpl is made on every call, and this factory caches no instance.
   */
  @Override
  public LocationStorageImpl get() {
    return newInstance(preferencesProvider.get());
  }

  public static LocationStorageImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new LocationStorageImpl_Factory(preferencesProvider);
  }

  public static LocationStorageImpl newInstance(SharedPreferences preferences) {
    return new LocationStorageImpl(preferences);
  }
}
