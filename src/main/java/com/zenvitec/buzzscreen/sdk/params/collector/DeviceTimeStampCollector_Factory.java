/*
 * Dagger factory for DeviceTimeStampCollector, which needs no inputs; one shared factory is
 * returned by create(), and each get() builds a new collector.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class DeviceTimeStampCollector_Factory implements Factory<DeviceTimeStampCollector> {
  @Override
  public DeviceTimeStampCollector get() {
    return newInstance();
  }

  public static DeviceTimeStampCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceTimeStampCollector newInstance() {
    return new DeviceTimeStampCollector();
  }

  /**
   * Loaded, and INSTANCE created, only when create() first runs.
   */
  private static final class InstanceHolder {
    private static final DeviceTimeStampCollector_Factory INSTANCE = new DeviceTimeStampCollector_Factory();
  }
}
