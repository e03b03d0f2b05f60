/*
 * Builds WeatherDataSourceImpl objects from six providers: the weather service API, three mappers
 * for current, hourly and daily data, a language string and an RxJava Scheduler. The constructor
 * only stores the providers. They are read when get is called, which resolves each one and passes
 * the results in a fixed order to newInstance, the single place here that calls the
 * WeatherDataSourceImpl constructor.
 */
package com.zenvitec.lib.weather.weather.data.datasource;

import com.zenvitec.lib.weather.weather.data.mapper.CurrentWeatherMapper;
import com.zenvitec.lib.weather.weather.data.mapper.DailyForecastMapper;
import com.zenvitec.lib.weather.weather.data.mapper.HourlyForecastMapper;
import com.zenvitec.weather.api.WeatherServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.reactivex.Scheduler;

public final class WeatherDataSourceImpl_Factory implements Factory<WeatherDataSourceImpl> {
  private final Provider<WeatherServiceApi> weatherServiceApiProvider;

  private final Provider<CurrentWeatherMapper> currentWeatherMapperProvider;

  private final Provider<HourlyForecastMapper> hourlyForecastMapperProvider;

  private final Provider<DailyForecastMapper> dailyForecastMapperProvider;

  /**
   * Supplies a plain String, so the data source gets whatever language value the bound provider
   * returns at the moment get is called.
   */
  private final Provider<String> languageProvider;

  private final Provider<Scheduler> schedulerProvider;

  public WeatherDataSourceImpl_Factory(Provider<WeatherServiceApi> weatherServiceApiProvider,
      Provider<CurrentWeatherMapper> currentWeatherMapperProvider,
      Provider<HourlyForecastMapper> hourlyForecastMapperProvider,
      Provider<DailyForecastMapper> dailyForecastMapperProvider,
      Provider<String> languageProvider, Provider<Scheduler> schedulerProvider) {
    this.weatherServiceApiProvider = weatherServiceApiProvider;
    this.currentWeatherMapperProvider = currentWeatherMapperProvider;
    this.hourlyForecastMapperProvider = hourlyForecastMapperProvider;
    this.dailyForecastMapperProvider = dailyForecastMapperProvider;
    this.languageProvider = languageProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static WeatherDataSourceImpl_Factory create(
      Provider<WeatherServiceApi> weatherServiceApiProvider,
      Provider<CurrentWeatherMapper> currentWeatherMapperProvider,
      Provider<HourlyForecastMapper> hourlyForecastMapperProvider,
      Provider<DailyForecastMapper> dailyForecastMapperProvider,
      Provider<String> languageProvider, Provider<Scheduler> schedulerProvider) {
    return new WeatherDataSourceImpl_Factory(weatherServiceApiProvider, currentWeatherMapperProvider, hourlyForecastMapperProvider, dailyForecastMapperProvider, languageProvider, schedulerProvider);
  }

  /**
   * Static, so wiring code that already holds the six values can build the object without
   * providers. The argument order mirrors the WeatherDataSourceImpl constructor exactly.
   */
  public static WeatherDataSourceImpl newInstance(WeatherServiceApi weatherServiceApi,
      CurrentWeatherMapper currentWeatherMapper, HourlyForecastMapper hourlyForecastMapper,
      DailyForecastMapper dailyForecastMapper, String language, Scheduler scheduler) {
    return new WeatherDataSourceImpl(weatherServiceApi, currentWeatherMapper, hourlyForecastMapper, dailyForecastMapper, language, scheduler);
  }

  @Override
  public WeatherDataSourceImpl get() {
    // Every provider is read once per get call and a new WeatherDataSourceImpl is built each time.
    // Whether the dependencies themselves are shared depends on what each provider returns.
    return newInstance(weatherServiceApiProvider.get(), currentWeatherMapperProvider.get(), hourlyForecastMapperProvider.get(), dailyForecastMapperProvider.get(), languageProvider.get(), schedulerProvider.get());
  }
}
