/*
 * Dagger factory for DeviceMapper, which needs no dependencies. create returns one shared factory,
 * while get builds a new mapper each time.
 */
package com.zenvitec.buzzscreen.sdk.device.data.mapper;

import dagger.internal.Factory;

public final class DeviceMapper_Factory implements Factory<DeviceMapper> {
  @Override
  public DeviceMapper get() {
    return newInstance();
  }

  public static DeviceMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceMapper newInstance() {
    return new DeviceMapper();
  }

  /**
   * INSTANCE is built the first time create touches this class.
   */
  private static final class InstanceHolder {
    private static final DeviceMapper_Factory INSTANCE = new DeviceMapper_Factory();
  }
}
