/*
 * Dagger factory that builds a UnitIdCollector from a plain String unit id. create() wraps a
 * String provider and get() reads it on every call, so each collector is built with the id current
 * at that moment.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitIdCollector_Factory implements Factory<UnitIdCollector> {
  private final Provider<String> unitIdProvider;

  public UnitIdCollector_Factory(Provider<String> unitIdProvider) {
    this.unitIdProvider = unitIdProvider;
  }

  @Override
  public UnitIdCollector get() {
    // The id is fetched from the provider when get() runs, not when the factory is constructed.
    return newInstance(unitIdProvider.get());
  }

  public static UnitIdCollector_Factory create(Provider<String> unitIdProvider) {
    return new UnitIdCollector_Factory(unitIdProvider);
  }

  public static UnitIdCollector newInstance(String unitId) {
    return new UnitIdCollector(unitId);
  }
}
