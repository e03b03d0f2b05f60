/*
 * Dagger factory for DeviceNameCollector, which takes no dependencies, so create() returns one
 * shared factory while get() builds a new collector per call.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class DeviceNameCollector_Factory implements Factory<DeviceNameCollector> {
  @Override
  public DeviceNameCollector get() {
    return newInstance();
  }

  public static DeviceNameCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceNameCollector newInstance() {
    return new DeviceNameCollector();
  }

  /**
   * The JVM initialises this holder, and so INSTANCE, once on first access from create(), with no
   * explicit locking.
   */
  private static final class InstanceHolder {
    private static final DeviceNameCollector_Factory INSTANCE = new DeviceNameCollector_Factory();
  }
}
