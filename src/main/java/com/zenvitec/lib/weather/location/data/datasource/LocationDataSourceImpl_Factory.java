/*
 * Builds LocationDataSourceImpl objects for Dagger from five providers: a LocationStorage, a
 * WeatherServiceApi, two Strings and a Scheduler. The providers are only stored when the factory
 * is made. Each get() reads one value from every provider at that moment and passes them to
 * newInstance, which calls the constructor in a fixed argument order.
 */
package com.zenvitec.lib.weather.location.data.datasource;

import com.zenvitec.weather.api.WeatherServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.reactivex.Scheduler;

public final class LocationDataSourceImpl_Factory implements Factory<LocationDataSourceImpl> {
  private final Provider<LocationStorage> locationStorageProvider;

  private final Provider<WeatherServiceApi> weatherServiceApiProvider;

  /**
   * langProvider and countryProvider have the same type, Provider<String>, so only their position
   * tells them apart. Swapping them in create or in the constructor would still compile and would
   * quietly exchange the two values.
   */
  private final Provider<String> langProvider;

  private final Provider<String> countryProvider;

  private final Provider<Scheduler> schedulerProvider;

  public LocationDataSourceImpl_Factory(
      Provider<LocationStorage> locationStorageProvider,
      Provider<WeatherServiceApi> weatherServiceApiProvider,
      Provider<String> langProvider,
      Provider<String> countryProvider,
      Provider<Scheduler> schedulerProvider) {
    this.locationStorageProvider = locationStorageProvider;
    this.weatherServiceApiProvider = weatherServiceApiProvider;
    this.langProvider = langProvider;
    this.countryProvider = countryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Every call asks all five providers again, so this factory does not decide whether the result
   * shares storage or API objects with other callers. That depends on how the providers scope
   * their values.
   */
  @Override
  public LocationDataSourceImpl get() {
    return newInstance(
        locationStorageProvider.get(),
        weatherServiceApiProvider.get(),
        langProvider.get(),
        countryProvider.get(),
        schedulerProvider.get());
  }

  public static LocationDataSourceImpl_Factory create(
      Provider<LocationStorage> locationStorageProvider,
      Provider<WeatherServiceApi> weatherServiceApiProvider,
      Provider<String> langProvider,
      Provider<String> countryProvider,
      Provider<Scheduler> schedulerProvider) {
    return new LocationDataSourceImpl_Factory(
        locationStorageProvider,
        weatherServiceApiProvider,
        langProvider,
        countryProvider,
        schedulerProvider);
  }

  /**
   * Builds the object from ready values, with no providers involved. The arguments follow the
   * LocationDataSourceImpl constructor order.
   */
  public static LocationDataSourceImpl newInstance(
      LocationStorage locationStorage,
      WeatherServiceApi weatherServiceApi,
      String lang,
      String country,
      Scheduler scheduler) {
    return new LocationDataSourceImpl(
        locationStorage, weatherServiceApi, lang, country, scheduler);
  }
}
