/*
 * Dagger factory that builds a SessionKeyCollector on top of a PreferenceStore. create() wraps the
 * store provider, get() reads it on each call, and newInstance() builds directly from a store the
 * caller already holds.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionKeyCollector_Factory implements Factory<SessionKeyCollector> {
  private final Provider<PreferenceStore> preferenceStoreProvider;

  public SessionKeyCollector_Factory(Provider<PreferenceStore> preferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public SessionKeyCollector get() {
    // The store is fetched per call, so whether collectors share one store depends on how the
    // provider is bound.
    return newInstance(preferenceStoreProvider.get());
  }

  public static SessionKeyCollector_Factory create(
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new SessionKeyCollector_Factory(preferenceStoreProvider);
  }

  public static SessionKeyCollector newInstance(PreferenceStore preferenceStore) {
    return new SessionKeyCollector(preferenceStore);
  }
}
