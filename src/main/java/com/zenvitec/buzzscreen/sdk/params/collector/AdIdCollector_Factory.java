/*
 * Dagger factory for AdIdCollector: create() wraps a Provider of AdvertisingIdManager, and each
 * get() pulls a manager from it and passes it to newInstance, which constructs a new collector
 * every time.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdIdCollector_Factory implements Factory<AdIdCollector> {
  private final Provider<AdvertisingIdManager> managerProvider;

  public AdIdCollector_Factory(Provider<AdvertisingIdManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public AdIdCollector get() {
    return newInstance(managerProvider.get());
  }

  public static AdIdCollector_Factory create(Provider<AdvertisingIdManager> managerProvider) {
    return new AdIdCollector_Factory(managerProvider);
  }

  /**
   * Usable directly when a manager is already at hand, bypassing the provider.
   */
  public static AdIdCollector newInstance(AdvertisingIdManager manager) {
    return new AdIdCollector(manager);
  }
}
