/*
 * Dagger factory that builds IsIfaLimitAdTrackingEnabledCollector instances around the
 * AdvertisingIdManager its Provider yields when get() is called.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsIfaLimitAdTrackingEnabledCollector_Factory implements Factory<IsIfaLimitAdTrackingEnabledCollector> {
  private final Provider<AdvertisingIdManager> managerProvider;

  public IsIfaLimitAdTrackingEnabledCollector_Factory(
      Provider<AdvertisingIdManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  /**
   * The manager is fetched from the provider on every call, and newInstance always constructs a
   * new collector; whether callers end up sharing one manager depends on the provider, not on this
   * factory.
   */
  @Override
  public IsIfaLimitAdTrackingEnabledCollector get() {
    return newInstance(managerProvider.get());
  }

  public static IsIfaLimitAdTrackingEnabledCollector_Factory create(
      Provider<AdvertisingIdManager> managerProvider) {
    return new IsIfaLimitAdTrackingEnabledCollector_Factory(managerProvider);
  }

  public static IsIfaLimitAdTrackingEnabledCollector newInstance(
      AdvertisingIdManager manager) {
    return new IsIfaLimitAdTrackingEnabledCollector(manager);
  }
}
