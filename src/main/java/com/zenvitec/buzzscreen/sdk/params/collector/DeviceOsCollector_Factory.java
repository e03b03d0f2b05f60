/*
 * Dagger factory for the dependency-free DeviceOsCollector; create() hands out a single shared
 * factory and get() builds a new collector each call.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class DeviceOsCollector_Factory implements Factory<DeviceOsCollector> {
  @Override
  public DeviceOsCollector get() {
    return newInstance();
  }

  public static DeviceOsCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceOsCollector newInstance() {
    return new DeviceOsCollector();
  }

  /**
   * Initialised lazily on the first create() call.
   */
  private static final class InstanceHolder {
    private static final DeviceOsCollector_Factory INSTANCE = new DeviceOsCollector_Factory();
  }
}
