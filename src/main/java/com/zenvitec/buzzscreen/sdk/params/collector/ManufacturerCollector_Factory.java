/*
 * Dagger factory for the dependency-free ManufacturerCollector; create() returns a single shared
 * factory, and get() constructs a new collector each time.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class ManufacturerCollector_Factory implements Factory<ManufacturerCollector> {
  @Override
  public ManufacturerCollector get() {
    return newInstance();
  }

  public static ManufacturerCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ManufacturerCollector newInstance() {
    return new ManufacturerCollector();
  }

  /**
   * Holder class whose INSTANCE is created once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final ManufacturerCollector_Factory INSTANCE = new ManufacturerCollector_Factory();
  }
}
