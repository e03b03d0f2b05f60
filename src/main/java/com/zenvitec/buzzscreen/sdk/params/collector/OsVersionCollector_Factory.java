/*
 * Dagger factory for OsVersionCollector, which needs no dependencies, so create() returns one
 * shared factory and each get() builds a fresh collector.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class OsVersionCollector_Factory implements Factory<OsVersionCollector> {
  @Override
  public OsVersionCollector get() {
    return newInstance();
  }

  public static OsVersionCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OsVersionCollector newInstance() {
    return new OsVersionCollector();
  }

  /**
   * This holder class is loaded only when create() first reads INSTANCE, so the shared factory is
   * built lazily and once, with the JVM guarding that one-time setup.
   */
  private static final class InstanceHolder {
    private static final OsVersionCollector_Factory INSTANCE = new OsVersionCollector_Factory();
  }
}
