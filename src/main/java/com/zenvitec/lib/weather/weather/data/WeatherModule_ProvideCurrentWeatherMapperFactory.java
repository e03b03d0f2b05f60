/*
 * Turns WeatherModule.provideCurrentWeatherMapper() into a Factory<CurrentWeatherMapper>. The
 * factory keeps only the module, and each request calls the module method again rather than
 * reusing an earlier mapper.
 */
package com.zenvitec.lib.weather.weather.data;

import com.zenvitec.lib.weather.weather.data.mapper.CurrentWeatherMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideCurrentWeatherMapperFactory
    implements Factory<CurrentWeatherMapper> {
  private final WeatherModule module;

  public WeatherModule_ProvideCurrentWeatherMapperFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public CurrentWeatherMapper get() {
    return provideCurrentWeatherMapper(module);
  }

  public static WeatherModule_ProvideCurrentWeatherMapperFactory create(WeatherModule module) {
    return new WeatherModule_ProvideCurrentWeatherMapperFactory(module);
  }

  /**
   * The null check means a module that returns null fails here with NullPointerException, not
   * later where the mapper is used.
   */
  public static CurrentWeatherMapper provideCurrentWeatherMapper(WeatherModule module) {
    return Preconditions.checkNotNull(
        module.provideCurrentWeatherMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
