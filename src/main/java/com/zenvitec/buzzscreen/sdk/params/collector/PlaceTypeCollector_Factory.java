/*
 * Dagger factory for the dependency-free PlaceTypeCollector. create() returns a single shared
 * factory, and get() and newInstance() each build a new collector.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class PlaceTypeCollector_Factory implements Factory<PlaceTypeCollector> {
  @Override
  public PlaceTypeCollector get() {
    return newInstance();
  }

  public static PlaceTypeCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlaceTypeCollector newInstance() {
    return new PlaceTypeCollector();
  }

  /**
   * This holder class is loaded only on the first create() call, which gives a lazy, once-only
   * shared instance.
   */
  private static final class InstanceHolder {
    private static final PlaceTypeCollector_Factory INSTANCE = new PlaceTypeCollector_Factory();
  }
}
