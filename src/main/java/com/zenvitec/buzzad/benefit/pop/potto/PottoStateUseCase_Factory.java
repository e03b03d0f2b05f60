/*
 * Supplies PottoStateUseCase to Dagger by reading a DataStore from its provider on each get() and
 * passing it to the constructor through newInstance. A new use case is built on every call.
 */
package com.zenvitec.buzzad.benefit.pop.potto;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PottoStateUseCase_Factory implements Factory<PottoStateUseCase> {
  private final Provider<DataStore> dataStoreProvider;

  public PottoStateUseCase_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  public static PottoStateUseCase_Factory create(Provider<DataStore> dataStoreProvider) {
    return new PottoStateUseCase_Factory(dataStoreProvider);
  }

  /**
   * Builds the use case directly when the caller already holds a DataStore.
   */
  public static PottoStateUseCase newInstance(DataStore dataStore) {
    return new PottoStateUseCase(dataStore);
  }

  @Override
  public PottoStateUseCase get() {
    return newInstance(dataStoreProvider.get());
  }
}
