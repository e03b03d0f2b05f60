/*
 * Adapts a LocationModule into a Factory of the Scheduler from its provideIoScheduler method,
 * apart from the SessionModule factory of the same name; get() and the static method share one
 * path.
 */
package com.zenvitec.lib.weather.location.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class LocationModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  private final LocationModule module;

  public LocationModule_ProvideIoSchedulerFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideIoScheduler(module);
  }

  public static LocationModule_ProvideIoSchedulerFactory create(LocationModule module) {
    return new LocationModule_ProvideIoSchedulerFactory(module);
  }

  public static Scheduler provideIoScheduler(LocationModule instance) {
    // Throws NullPointerException with this message when the module yields no scheduler.
    return Preconditions.checkNotNull(instance.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
