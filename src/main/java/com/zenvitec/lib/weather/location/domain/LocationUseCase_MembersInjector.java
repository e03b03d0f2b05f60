/*
 * Sets three fields of a LocationUseCase: repository, locationMapper and mainThread. The values
 * come either from providers held by an instance or from arguments to the static setters.
 * injectMembers reads each provider once and hands the value to the matching static method, which
 * assigns the field directly, so those fields must be reachable from this package.
 * DaggerLocationComponent calls the static setters itself with freshly built values.
 */
package com.zenvitec.lib.weather.location.domain;

import com.zenvitec.lib.weather.location.presentation.mapper.LocationMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import io.reactivex.Scheduler;

public final class LocationUseCase_MembersInjector implements MembersInjector<LocationUseCase> {
  private final Provider<LocationRepository> repositoryProvider;

  private final Provider<LocationMapper> locationMapperProvider;

  private final Provider<Scheduler> mainThreadProvider;

  public LocationUseCase_MembersInjector(
      Provider<LocationRepository> repositoryProvider,
      Provider<LocationMapper> locationMapperProvider,
      Provider<Scheduler> mainThreadProvider) {
    this.repositoryProvider = repositoryProvider;
    this.locationMapperProvider = locationMapperProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  /**
   * Overwrites whatever the fields already hold. Calling it again replaces them with new provider
   * values.
   */
  @Override
  public void injectMembers(LocationUseCase instance) {
    injectRepository(instance, repositoryProvider.get());
    injectLocationMapper(instance, locationMapperProvider.get());
    injectMainThread(instance, mainThreadProvider.get());
  }

  public static MembersInjector<LocationUseCase> create(
      Provider<LocationRepository> repositoryProvider,
      Provider<LocationMapper> locationMapperProvider,
      Provider<Scheduler> mainThreadProvider) {
    return new LocationUseCase_MembersInjector(
        repositoryProvider, locationMapperProvider, mainThreadProvider);
  }

  /**
   * A plain assignment with no null check, so a null argument leaves the field null.
   */
  public static void injectRepository(LocationUseCase instance, LocationRepository repository) {
    instance.repository = repository;
  }

  public static void injectLocationMapper(LocationUseCase instance, LocationMapper locationMapper) {
    instance.locationMapper = locationMapper;
  }

  public static void injectMainThread(LocationUseCase instance, Scheduler mainThread) {
    instance.mainThread = mainThread;
  }
}
