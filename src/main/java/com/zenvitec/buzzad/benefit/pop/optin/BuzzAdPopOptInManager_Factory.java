/*
 * Dagger factory that builds a BuzzAdPopOptInManager, taking a DataStore from its provider on
 * every get call; newInstance builds one directly from a DataStore the caller already holds.
 */
package com.zenvitec.buzzad.benefit.pop.optin;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdPopOptInManager_Factory implements Factory<BuzzAdPopOptInManager> {
  private final Provider<DataStore> dataStoreProvider;

  public BuzzAdPopOptInManager_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public BuzzAdPopOptInManager get() {
    // Nothing is cached here, so each get returns a new manager.
    return newInstance(dataStoreProvider.get());
  }

  public static BuzzAdPopOptInManager_Factory create(Provider<DataStore> dataStoreProvider) {
    return new BuzzAdPopOptInManager_Factory(dataStoreProvider);
  }

  public static BuzzAdPopOptInManager newInstance(DataStore dataStore) {
    return new BuzzAdPopOptInManager(dataStore);
  }
}
