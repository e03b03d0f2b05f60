/*
 * Gives Dagger the module's language String as a Factory<String>, asking
 * WeatherModule.provideLanguage() again on each get().
 */
package com.zenvitec.lib.weather.weather.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeatherModule_ProvideLanguageFactory implements Factory<String> {
  private final WeatherModule module;

  public WeatherModule_ProvideLanguageFactory(WeatherModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideLanguage(module);
  }

  public static WeatherModule_ProvideLanguageFactory create(WeatherModule module) {
    return new WeatherModule_ProvideLanguageFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null; an empty string passes unchanged.
   */
  public static String provideLanguage(WeatherModule module) {
    return Preconditions.checkNotNull(module.provideLanguage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
