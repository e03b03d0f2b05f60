/*
 * Gives Dagger the module's main-thread Scheduler as a Factory<Scheduler>. It shares that type
 * with the IO scheduler factory, so consumers must pick it by factory, not by type.
 */
package com.zenvitec.lib.weather.weather.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class WeatherModule_ProvideMainThreadFactory implements Factory<Scheduler> {
  private final WeatherModule module;

  public WeatherModule_ProvideMainThreadFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideMainThread(module);
  }

  public static WeatherModule_ProvideMainThreadFactory create(WeatherModule module) {
    return new WeatherModule_ProvideMainThreadFactory(module);
  }

  /**
   * A null from WeatherModule.provideMainThread() becomes a NullPointerException here, with the
   * shown message.
   */
  public static Scheduler provideMainThread(WeatherModule module) {
    return Preconditions.checkNotNull(
        module.provideMainThread(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
