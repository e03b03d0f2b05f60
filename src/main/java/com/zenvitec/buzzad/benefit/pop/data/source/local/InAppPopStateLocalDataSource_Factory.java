/*
 * Creates InAppPopStateLocalDataSource objects backed by a DataStore. get() requests a DataStore
 * from the held provider on every call and passes it to newInstance, which always constructs a new
 * data source. The factory itself keeps no instance.
 */
package com.zenvitec.buzzad.benefit.pop.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppPopStateLocalDataSource_Factory implements Factory<InAppPopStateLocalDataSource> {
  private final Provider<DataStore> dataStoreProvider;

  public InAppPopStateLocalDataSource_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public InAppPopStateLocalDataSource get() {
    return newInstance(dataStoreProvider.get());
  }

  public static InAppPopStateLocalDataSource_Factory create(Provider<DataStore> dataStoreProvider) {
    return new InAppPopStateLocalDataSource_Factory(dataStoreProvider);
  }

  public static InAppPopStateLocalDataSource newInstance(DataStore dataStore) {
    return new InAppPopStateLocalDataSource(dataStore);
  }
}
