/*
 * Fills three fields of an existing WeatherUseCase: its repository, a main-thread Scheduler and a
 * presentation WeatherMapper. Each static inject method assigns one field and can be called on its
 * own, which is how the component uses them. injectMembers instead pulls each value from the
 * providers given at construction.
 */
package com.zenvitec.lib.weather.weather.domain;

import com.zenvitec.lib.weather.weather.presentation.mapper.WeatherMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import io.reactivex.Scheduler;

public final class WeatherUseCase_MembersInjector implements MembersInjector<WeatherUseCase> {
  private final Provider<WeatherRepository> repositoryProvider;

  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<WeatherMapper> weatherMapperProvider;

  public WeatherUseCase_MembersInjector(Provider<WeatherRepository> repositoryProvider,
      Provider<Scheduler> mainThreadProvider, Provider<WeatherMapper> weatherMapperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.weatherMapperProvider = weatherMapperProvider;
  }

  public static MembersInjector<WeatherUseCase> create(Provider<WeatherRepository> repositoryProvider,
      Provider<Scheduler> mainThreadProvider, Provider<WeatherMapper> weatherMapperProvider) {
    return new WeatherUseCase_MembersInjector(repositoryProvider, mainThreadProvider, weatherMapperProvider);
  }

  /**
   * Writes the field directly, which needs it to be visible from this package. All three static
   * methods work this way and overwrite any earlier value.
   */
  public static void injectMainThread(WeatherUseCase instance, Scheduler mainThread) {
    instance.mainThread = mainThread;
  }

  public static void injectRepository(WeatherUseCase instance, WeatherRepository repository) {
    instance.repository = repository;
  }

  public static void injectWeatherMapper(WeatherUseCase instance, WeatherMapper weatherMapper) {
    instance.weatherMapper = weatherMapper;
  }

  @Override
  public void injectMembers(WeatherUseCase instance) {
    // Each provider is read once per call, so injecting the same instance twice replaces all three
    // fields with new values from the providers.
    injectRepository(instance, repositoryProvider.get());
    injectMainThread(instance, mainThreadProvider.get());
    injectWeatherMapper(instance, weatherMapperProvider.get());
  }
}
