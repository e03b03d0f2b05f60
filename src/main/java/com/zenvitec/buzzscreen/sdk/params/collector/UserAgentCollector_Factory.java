/*
 * Dagger factory for UserAgentCollector, which has no dependencies, so create() hands out one
 * shared factory and each get() builds a fresh collector.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

public final class UserAgentCollector_Factory implements Factory<UserAgentCollector> {
  @Override
  public UserAgentCollector get() {
    return newInstance();
  }

  public static UserAgentCollector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserAgentCollector newInstance() {
    return new UserAgentCollector();
  }

  /**
   * This holder class is initialised only when create() first reads INSTANCE, making the shared
   * factory lazy and created once.
   */
  private static final class InstanceHolder {
    private static final UserAgentCollector_Factory INSTANCE = new UserAgentCollector_Factory();
  }
}
