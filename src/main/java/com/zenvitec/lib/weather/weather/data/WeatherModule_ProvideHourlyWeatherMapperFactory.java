/*
 * Turns WeatherModule.provideHourlyWeatherMapper() into a Factory<HourlyForecastMapper>. Only the
 * module is stored, and each get() calls it again, so whether results are reused is up to the
 * module.
 */
package com.zenvitec.lib.weather.weather.data;

import com.zenvitec.lib.weather.weather.data.mapper.HourlyForecastMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideHourlyWeatherMapperFactory
    implements Factory<HourlyForecastMapper> {
  private final WeatherModule module;

  public WeatherModule_ProvideHourlyWeatherMapperFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public HourlyForecastMapper get() {
    return provideHourlyWeatherMapper(module);
  }

  public static WeatherModule_ProvideHourlyWeatherMapperFactory create(WeatherModule module) {
    return new WeatherModule_ProvideHourlyWeatherMapperFactory(module);
  }

  /**
   * A null from the module is turned into an immediate NullPointerException carrying the message
   * below.
   */
  public static HourlyForecastMapper provideHourlyWeatherMapper(WeatherModule module) {
    return Preconditions.checkNotNull(
        module.provideHourlyWeatherMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
