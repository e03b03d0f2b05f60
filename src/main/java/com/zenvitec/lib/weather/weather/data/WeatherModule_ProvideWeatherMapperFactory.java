/*
 * Exposes WeatherModule.provideWeatherMapper() to Dagger as a Factory<WeatherMapper>. The module
 * reference is fixed at construction, and each get() asks the module again for its mapper.
 */
package com.zenvitec.lib.weather.weather.data;

import com.zenvitec.lib.weather.weather.presentation.mapper.WeatherMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideWeatherMapperFactory implements Factory<WeatherMapper> {
  private final WeatherModule module;

  public WeatherModule_ProvideWeatherMapperFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public WeatherMapper get() {
    return provideWeatherMapper(module);
  }

  public static WeatherModule_ProvideWeatherMapperFactory create(WeatherModule module) {
    return new WeatherModule_ProvideWeatherMapperFactory(module);
  }

  /**
   * Rejects a null mapper with NullPointerException, because the binding is not declared nullable.
   */
  public static WeatherMapper provideWeatherMapper(WeatherModule module) {
    return Preconditions.checkNotNull(
        module.provideWeatherMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
