/*
 * Creates TutorialStateLocalDataSource objects backed by a DataStore. Each get() call fetches a
 * DataStore from the stored provider and passes it to newInstance, which constructs a new data
 * source. The factory holds only the provider and no built instance.
 */
package com.zenvitec.buzzad.benefit.pop.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialStateLocalDataSource_Factory implements Factory<TutorialStateLocalDataSource> {
  private final Provider<DataStore> dataStoreProvider;

  public TutorialStateLocalDataSource_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public TutorialStateLocalDataSource get() {
    return newInstance(dataStoreProvider.get());
  }

  public static TutorialStateLocalDataSource_Factory create(Provider<DataStore> dataStoreProvider) {
    return new TutorialStateLocalDataSource_Factory(dataStoreProvider);
  }

  public static TutorialStateLocalDataSource newInstance(DataStore dataStore) {
    return new TutorialStateLocalDataSource(dataStore);
  }
}
