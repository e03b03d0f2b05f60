/*
 * Gives Dagger the module's IO scheduler as a Factory<Scheduler>. Each get() calls
 * WeatherModule.provideIoScheduler() again, so which Scheduler comes back is decided there.
 */
package com.zenvitec.lib.weather.weather.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class WeatherModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  private final WeatherModule module;

  public WeatherModule_ProvideIoSchedulerFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideIoScheduler(module);
  }

  public static WeatherModule_ProvideIoSchedulerFactory create(WeatherModule module) {
    return new WeatherModule_ProvideIoSchedulerFactory(module);
  }

  /**
   * checkNotNull stops a null scheduler here, so code that uses subscribeOn/observeOn never gets
   * one.
   */
  public static Scheduler provideIoScheduler(WeatherModule module) {
    return Preconditions.checkNotNull(
        module.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
