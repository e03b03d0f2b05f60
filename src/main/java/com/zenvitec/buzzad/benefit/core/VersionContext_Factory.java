package com.zenvitec.buzzad.benefit.core;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionContext_Factory implements Factory<VersionContext> {
  private final Provider<com.zenvitec.buzzad.benefit.core.io.DataStore> dataStoreProvider;

  public VersionContext_Factory(Provider<com.zenvitec.buzzad.benefit.core.io.DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public VersionContext get() {
    return newInstance(dataStoreProvider.get());
  }

  public static VersionContext_Factory create(Provider<com.zenvitec.buzzad.benefit.core.io.DataStore> dataStoreProvider) {
    return new VersionContext_Factory(dataStoreProvider);
  }

  public static VersionContext newInstance(com.zenvitec.buzzad.benefit.core.io.DataStore dataStore) {
    return new VersionContext(dataStore);
  }
}
