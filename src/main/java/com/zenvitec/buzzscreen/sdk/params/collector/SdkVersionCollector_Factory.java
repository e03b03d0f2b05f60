/*
 * Dagger factory for SdkVersionCollector, which has no dependencies, so create() returns one
 * shared factory and every get() builds a new collector.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class SdkVersionCollector_Factory implements Factory<SdkVersionCollector> {
  @Override
  public SdkVersionCollector get() {
    return newInstance();
  }

  public static SdkVersionCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SdkVersionCollector newInstance() {
    return new SdkVersionCollector();
  }

  /**
   * This holder class is loaded only on the first create() call, giving lazy, once-only creation
   * of the shared factory.
   */
  private static final class InstanceHolder {
    private static final SdkVersionCollector_Factory INSTANCE = new SdkVersionCollector_Factory();
  }
}
