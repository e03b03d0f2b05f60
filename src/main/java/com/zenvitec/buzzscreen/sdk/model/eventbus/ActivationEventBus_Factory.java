/*
 * Dagger Factory for ActivationEventBus: create returns one shared factory held lazily in
 * InstanceHolder, but get and newInstance build a new bus on each call.
 */
package com.zenvitec.buzzscreen.sdk.model.eventbus;

import dagger.internal.Factory;

public final class ActivationEventBus_Factory implements Factory<ActivationEventBus> {
  @Override
  public ActivationEventBus get() {
    return newInstance();
  }

  public static ActivationEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivationEventBus newInstance() {
    return new ActivationEventBus();
  }

  private static final class InstanceHolder {
    private static final ActivationEventBus_Factory INSTANCE = new ActivationEventBus_Factory();
  }
}
