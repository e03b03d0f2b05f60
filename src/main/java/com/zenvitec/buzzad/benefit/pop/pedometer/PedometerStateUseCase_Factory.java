/*
 * Dagger factory that produces a PedometerStateUseCase from a DataStore provider, with newInstance
 * for building one from a DataStore already in hand.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PedometerStateUseCase_Factory implements Factory<PedometerStateUseCase> {
  private final Provider<DataStore> dataStoreProvider;

  public PedometerStateUseCase_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public PedometerStateUseCase get() {
    // A new use case is returned on every call, so sharing one instance depends on the provider
    // that wraps this factory.
    return newInstance(dataStoreProvider.get());
  }

  public static PedometerStateUseCase_Factory create(Provider<DataStore> dataStoreProvider) {
    return new PedometerStateUseCase_Factory(dataStoreProvider);
  }

  public static PedometerStateUseCase newInstance(DataStore dataStore) {
    return new PedometerStateUseCase(dataStore);
  }
}
