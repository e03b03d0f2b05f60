/*
 * Supplies WeatherRepositoryImpl objects to Dagger. It reads one WeatherDataSource from its
 * provider on each get() and passes it to the constructor through newInstance. create only stores
 * the provider, so no data source is built until the first get().
 */
package com.zenvitec.lib.weather.weather.data;

import com.zenvitec.lib.weather.weather.data.datasource.WeatherDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeatherRepositoryImpl_Factory implements Factory<WeatherRepositoryImpl> {
  private final Provider<WeatherDataSource> weatherDataSourceProvider;

  public WeatherRepositoryImpl_Factory(Provider<WeatherDataSource> weatherDataSourceProvider) {
    this.weatherDataSourceProvider = weatherDataSourceProvider;
  }

  /**
   * Makes a new repository on every call, and asks the provider for a data source each time as
   * well.
   */
  @Override
  public WeatherRepositoryImpl get() {
    return newInstance(weatherDataSourceProvider.get());
  }

  public static WeatherRepositoryImpl_Factory create(
      Provider<WeatherDataSource> weatherDataSourceProvider) {
    return new WeatherRepositoryImpl_Factory(weatherDataSourceProvider);
  }

  /**
   * Lets callers that already hold a WeatherDataSource build the repository directly, with no
   * provider.
   */
  public static WeatherRepositoryImpl newInstance(
      WeatherDataSource weatherDataSource) {
    return new WeatherRepositoryImpl(weatherDataSource);
  }
}
