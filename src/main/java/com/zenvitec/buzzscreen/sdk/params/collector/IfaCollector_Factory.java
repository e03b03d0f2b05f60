/*
 * Dagger factory for IfaCollector, which takes no dependencies; create() returns one shared
 * factory, and get() builds a new collector per call.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class IfaCollector_Factory implements Factory<IfaCollector> {
  @Override
  public IfaCollector get() {
    return newInstance();
  }

  public static IfaCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IfaCollector newInstance() {
    return new IfaCollector();
  }

  /**
   * INSTANCE is created on first create() call.
   */
  private static final class InstanceHolder {
    private static final IfaCollector_Factory INSTANCE = new IfaCollector_Factory();
  }
}
