/*
 * Dagger factory for DeviceUserMapper, which needs no dependencies: create always returns one
 * shared factory instance, while each get builds a new mapper.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.mapper;

import dagger.internal.Factory;

public final class DeviceUserMapper_Factory implements Factory<DeviceUserMapper> {
  @Override
  public DeviceUserMapper get() {
    return newInstance();
  }

  public static DeviceUserMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceUserMapper newInstance() {
    return new DeviceUserMapper();
  }

  private static final class InstanceHolder {
    private static final DeviceUserMapper_Factory INSTANCE = new DeviceUserMapper_Factory();
  }
}
