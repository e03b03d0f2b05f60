/*
 * Turns WeatherModule.provideDailyWeatherMapper() into a Factory<DailyForecastMapper>. The factory
 * holds just the module, so every get() gives whatever the module returns on that call; nothing is
 * kept between calls.
 */
package com.zenvitec.lib.weather.weather.data;

import com.zenvitec.lib.weather.weather.data.mapper.DailyForecastMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideDailyWeatherMapperFactory
    implements Factory<DailyForecastMapper> {
  private final WeatherModule module;

  public WeatherModule_ProvideDailyWeatherMapperFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public DailyForecastMapper get() {
    return provideDailyWeatherMapper(module);
  }

  public static WeatherModule_ProvideDailyWeatherMapperFactory create(WeatherModule module) {
    return new WeatherModule_ProvideDailyWeatherMapperFactory(module);
  }

  /**
   * Fails with NullPointerException and the shown message if the module yields null, because the
   * binding is not marked nullable.
   */
  public static DailyForecastMapper provideDailyWeatherMapper(WeatherModule module) {
    return Preconditions.checkNotNull(
        module.provideDailyWeatherMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
