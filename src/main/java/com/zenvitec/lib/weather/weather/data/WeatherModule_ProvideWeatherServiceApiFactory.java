/*
 * Exposes WeatherModule.provideWeatherServiceApi() to Dagger as a Factory<WeatherServiceApi>. The
 * factory stores the module once, and every get() or static call asks the module for the API
 * again.
 */
package com.zenvitec.lib.weather.weather.data;

import com.zenvitec.weather.api.WeatherServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideWeatherServiceApiFactory
    implements Factory<WeatherServiceApi> {
  private final WeatherModule module;

  public WeatherModule_ProvideWeatherServiceApiFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public WeatherServiceApi get() {
    return provideWeatherServiceApi(module);
  }

  public static WeatherModule_ProvideWeatherServiceApiFactory create(WeatherModule module) {
    return new WeatherModule_ProvideWeatherServiceApiFactory(module);
  }

  /**
   * checkNotNull turns a null API from the module into an immediate NullPointerException with the
   * message shown.
   */
  public static WeatherServiceApi provideWeatherServiceApi(WeatherModule module) {
    return Preconditions.checkNotNull(
        module.provideWeatherServiceApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
