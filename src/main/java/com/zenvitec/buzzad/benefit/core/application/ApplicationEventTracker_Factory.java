/*
 * Creates ApplicationEventTracker objects, which need no dependencies. create always returns one
 * shared factory, while get and newInstance build a new tracker on every call.
 */
package com.zenvitec.buzzad.benefit.core.application;

import dagger.internal.Factory;

public final class ApplicationEventTracker_Factory implements Factory<ApplicationEventTracker> {
  @Override
  public ApplicationEventTracker get() {
    return newInstance();
  }

  public static ApplicationEventTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationEventTracker newInstance() {
    return new ApplicationEventTracker();
  }

  /**
   * The holder class is initialized by the JVM only when create first reads INSTANCE, so the
   * shared factory is built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final ApplicationEventTracker_Factory INSTANCE = new ApplicationEventTracker_Factory();
  }
}
