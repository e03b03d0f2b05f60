/*
 * Exposes the Scheduler returned by a LocationModule's provideMainThread as a Factory; get()
 * passes the held module to the static helper, which may also be used without creating a factory.
 */
package com.zenvitec.lib.weather.location.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class LocationModule_ProvideMainThreadFactory implements Factory<Scheduler> {
  private final LocationModule module;

  public LocationModule_ProvideMainThreadFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideMainThread(module);
  }

  public static LocationModule_ProvideMainThreadFactory create(LocationModule module) {
    return new LocationModule_ProvideMainThreadFactory(module);
  }

  public static Scheduler provideMainThread(LocationModule instance) {
    // Throws NullPointerException when the module returns no scheduler, so injected code never
    // sees null.
    return Preconditions.checkNotNull(instance.provideMainThread(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
