/*
 * Dagger factory for UnitDeviceTokenCollector, which takes no constructor arguments. create()
 * always returns the same factory, and get() builds a new collector per call.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class UnitDeviceTokenCollector_Factory implements Factory<UnitDeviceTokenCollector> {
  @Override
  public UnitDeviceTokenCollector get() {
    return newInstance();
  }

  public static UnitDeviceTokenCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UnitDeviceTokenCollector newInstance() {
    return new UnitDeviceTokenCollector();
  }

  /**
   * This holder class is loaded only on the first create() call, which gives lazy, once-only setup
   * of the shared instance.
   */
  private static final class InstanceHolder {
    private static final UnitDeviceTokenCollector_Factory INSTANCE = new UnitDeviceTokenCollector_Factory();
  }
}
