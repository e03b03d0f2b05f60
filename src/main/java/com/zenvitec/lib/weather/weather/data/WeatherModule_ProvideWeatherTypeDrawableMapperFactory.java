/*
 * Exposes WeatherModule.provideWeatherTypeDrawableMapper() to Dagger as a
 * Factory<WeatherTypeDrawableMapper>. The factory keeps only the module reference, so each get()
 * goes back to the module, and any reuse of one mapper object is up to the module.
 */
package com.zenvitec.lib.weather.weather.data;

import com.zenvitec.lib.weather.weather.data.mapper.WeatherTypeDrawableMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideWeatherTypeDrawableMapperFactory
    implements Factory<WeatherTypeDrawableMapper> {
  private final WeatherModule module;

  public WeatherModule_ProvideWeatherTypeDrawableMapperFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public WeatherTypeDrawableMapper get() {
    return provideWeatherTypeDrawableMapper(module);
  }

  public static WeatherModule_ProvideWeatherTypeDrawableMapperFactory create(WeatherModule module) {
    return new WeatherModule_ProvideWeatherTypeDrawableMapperFactory(module);
  }

  /**
   * If the module returns null, this throws NullPointerException with the given message instead of
   * passing the null on.
   */
  public static WeatherTypeDrawableMapper provideWeatherTypeDrawableMapper(WeatherModule module) {
    return Preconditions.checkNotNull(
        module.provideWeatherTypeDrawableMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
