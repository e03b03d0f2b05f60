/*
 * Builds CustomPreviewMessageConfigLocalDataSource objects around a DataStore. get() pulls a
 * DataStore from the held provider and hands it to newInstance, which wraps it in a new data
 * source. Whether several sources share one store depends only on what that provider returns.
 */
package com.zenvitec.buzzad.benefit.pop.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageConfigLocalDataSource_Factory implements Factory<CustomPreviewMessageConfigLocalDataSource> {
  private final Provider<DataStore> dataStoreProvider;

  public CustomPreviewMessageConfigLocalDataSource_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public CustomPreviewMessageConfigLocalDataSource get() {
    return newInstance(dataStoreProvider.get());
  }

  public static CustomPreviewMessageConfigLocalDataSource_Factory create(
      Provider<DataStore> dataStoreProvider) {
    return new CustomPreviewMessageConfigLocalDataSource_Factory(dataStoreProvider);
  }

  public static CustomPreviewMessageConfigLocalDataSource newInstance(DataStore dataStore) {
    return new CustomPreviewMessageConfigLocalDataSource(dataStore);
  }
}
