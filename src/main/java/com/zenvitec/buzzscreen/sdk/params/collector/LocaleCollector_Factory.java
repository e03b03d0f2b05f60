/*
 * Dagger factory for LocaleCollector, which needs no dependencies; create() shares a single
 * factory and get() builds a new collector per call.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class LocaleCollector_Factory implements Factory<LocaleCollector> {
  @Override
  public LocaleCollector get() {
    return newInstance();
  }

  public static LocaleCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocaleCollector newInstance() {
    return new LocaleCollector();
  }

  /**
   * INSTANCE is built when create() first touches this holder.
   */
  private static final class InstanceHolder {
    private static final LocaleCollector_Factory INSTANCE = new LocaleCollector_Factory();
  }
}
