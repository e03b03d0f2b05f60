/*
 * Dagger factory for ConfigPeriodicScheduler: create hands out one shared, stateless factory,
 * while get and newInstance build a new scheduler on every call.
 */
package com.zenvitec.buzzscreen.sdk.config;

import dagger.internal.Factory;

public final class ConfigPeriodicScheduler_Factory implements Factory<ConfigPeriodicScheduler> {
  public static ConfigPeriodicScheduler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfigPeriodicScheduler newInstance() {
    return new ConfigPeriodicScheduler();
  }

  @Override
  public ConfigPeriodicScheduler get() {
    return newInstance();
  }

  /**
   * The holder class delays building the shared factory until create is first called.
   */
  private static final class InstanceHolder {
    private static final ConfigPeriodicScheduler_Factory INSTANCE = new ConfigPeriodicScheduler_Factory();
  }
}
