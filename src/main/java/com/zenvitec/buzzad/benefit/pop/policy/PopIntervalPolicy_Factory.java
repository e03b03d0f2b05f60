/*
 * Builds PopIntervalPolicy objects for Dagger from a DataStore and a PopRemoteConfig. get() pulls
 * both from their providers at call time and hands them to newInstance, which calls the
 * constructor directly. No instance is kept here, so each get() yields a new policy.
 */
package com.zenvitec.buzzad.benefit.pop.policy;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.PopRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopIntervalPolicy_Factory implements Factory<PopIntervalPolicy> {
  private final Provider<DataStore> dataStoreProvider;

  private final Provider<PopRemoteConfig> remoteConfigProvider;

  public PopIntervalPolicy_Factory(Provider<DataStore> dataStoreProvider,
      Provider<PopRemoteConfig> remoteConfigProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static PopIntervalPolicy_Factory create(Provider<DataStore> dataStoreProvider,
      Provider<PopRemoteConfig> remoteConfigProvider) {
    return new PopIntervalPolicy_Factory(dataStoreProvider, remoteConfigProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the policy without providers. The
   * argument order, dataStore then remoteConfig, must match the PopIntervalPolicy constructor.
   */
  public static PopIntervalPolicy newInstance(DataStore dataStore,
      PopRemoteConfig remoteConfig) {
    return new PopIntervalPolicy(dataStore, remoteConfig);
  }

  @Override
  public PopIntervalPolicy get() {
    return newInstance(dataStoreProvider.get(), remoteConfigProvider.get());
  }
}
