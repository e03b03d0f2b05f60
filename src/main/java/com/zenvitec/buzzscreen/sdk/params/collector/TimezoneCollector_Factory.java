/*
 * Dagger factory for the dependency-free TimezoneCollector. create() returns one shared factory,
 * and get() builds a new collector each time.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class TimezoneCollector_Factory implements Factory<TimezoneCollector> {
  @Override
  public TimezoneCollector get() {
    return newInstance();
  }

  public static TimezoneCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimezoneCollector newInstance() {
    return new TimezoneCollector();
  }

  /**
   * This holder class is initialised only on first access from create(), making the shared factory
   * lazy and created once.
   */
  private static final class InstanceHolder {
    private static final TimezoneCollector_Factory INSTANCE = new TimezoneCollector_Factory();
  }
}
