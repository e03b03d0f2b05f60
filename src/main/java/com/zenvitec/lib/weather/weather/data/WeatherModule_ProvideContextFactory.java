/*
 * Exposes WeatherModule.provideContext() to Dagger as a Factory<Context>. Both get() and the
 * static method go back to the module on every call.
 */
package com.zenvitec.lib.weather.weather.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideContextFactory implements Factory<Context> {
  private final WeatherModule module;

  public WeatherModule_ProvideContextFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static WeatherModule_ProvideContextFactory create(WeatherModule module) {
    return new WeatherModule_ProvideContextFactory(module);
  }

  /**
   * Throws NullPointerException with this message if the module returns null, since the binding is
   * not declared nullable.
   */
  public static Context provideContext(WeatherModule module) {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
