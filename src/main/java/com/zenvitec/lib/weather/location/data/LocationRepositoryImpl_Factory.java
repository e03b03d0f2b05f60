/*
 * Builds LocationRepositoryImpl objects by constructor injection: the factory holds a Provider of
 * LocationDataSource, and each get() takes a data source from it and passes it to newInstance,
 * which calls the constructor.
 */
package com.zenvitec.lib.weather.location.data;

import com.zenvitec.lib.weather.location.data.datasource.LocationDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationRepositoryImpl_Factory implements Factory<LocationRepositoryImpl> {
  private final Provider<LocationDataSource> locationDataSourceProvider;

  public LocationRepositoryImpl_Factory(Provider<LocationDataSource> locationDataSourceProvider) {
    this.locationDataSourceProvider = locationDataSourceProvider;
  }

  @Override
  public LocationRepositoryImpl get() {
    // The data source is fetched on each call rather than at construction, so the provider's own
    // scoping decides whether repositories share one.
    return newInstance(locationDataSourceProvider.get());
  }

  public static LocationRepositoryImpl_Factory create(
      Provider<LocationDataSource> locationDataSourceProvider) {
    return new LocationRepositoryImpl_Factory(locationDataSourceProvider);
  }

  public static LocationRepositoryImpl newInstance(LocationDataSource locationDataSource) {
    return new LocationRepositoryImpl(locationDataSource);
  }
}
