/*
 * Provides the WeatherServiceApi from a LocationModule as a Factory for injection; the static
 * provideWeatherServiceApi performs the module call and null check, and get() forwards the stored
 * module to it on every request.
 */
package com.zenvitec.lib.weather.location.data;

import com.zenvitec.weather.api.WeatherServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideWeatherServiceApiFactory
    implements Factory<WeatherServiceApi> {
  private final LocationModule module;

  public LocationModule_ProvideWeatherServiceApiFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public WeatherServiceApi get() {
    return provideWeatherServiceApi(module);
  }

  public static LocationModule_ProvideWeatherServiceApiFactory create(LocationModule module) {
    return new LocationModule_ProvideWeatherServiceApiFactory(module);
  }

  public static WeatherServiceApi provideWeatherServiceApi(LocationModule instance) {
    // A null API object from the module ends provision with NullPointerException.
    return Preconditions.checkNotNull(instance.provideWeatherServiceApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
