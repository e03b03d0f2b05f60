/*
 * Builds CustomPreviewMessageStateLocalDataSource objects, each wrapping a DataStore. Every get()
 * call asks the stored provider for a DataStore and passes it to newInstance, which constructs a
 * fresh data source. create and the constructor only store the provider and create nothing.
 */
package com.zenvitec.buzzad.benefit.pop.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageStateLocalDataSource_Factory implements Factory<CustomPreviewMessageStateLocalDataSource> {
  private final Provider<DataStore> dataStoreProvider;

  public CustomPreviewMessageStateLocalDataSource_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public CustomPreviewMessageStateLocalDataSource get() {
    return newInstance(dataStoreProvider.get());
  }

  public static CustomPreviewMessageStateLocalDataSource_Factory create(
      Provider<DataStore> dataStoreProvider) {
    return new CustomPreviewMessageStateLocalDataSource_Factory(dataStoreProvider);
  }

  public static CustomPreviewMessageStateLocalDataSource newInstance(DataStore dataStore) {
    return new CustomPreviewMessageStateLocalDataSource(dataStore);
  }
}
