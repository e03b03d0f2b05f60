/*
 * Fills a LocationUseCase's repository, mapper and main-thread scheduler, using values drawn from
 * a single LocationModule. The repository chain is built bottom-up on each injection: module
 * preferences go into LocationStorageImpl, which joins the module's API, language, country and IO
 * scheduler in LocationDataSourceImpl, which goes into LocationRepositoryImpl. Nothing is cached,
 * so each inject call makes a fresh chain and asks the module again for every value. Instances
 * come only from Builder, which requires a module before build().
 */
package com.zenvitec.lib.weather.location.domain;

import com.zenvitec.lib.weather.location.data.LocationModule;
import com.zenvitec.lib.weather.location.data.LocationModule_ProvideCountryFactory;
import com.zenvitec.lib.weather.location.data.LocationModule_ProvideIoSchedulerFactory;
import com.zenvitec.lib.weather.location.data.LocationModule_ProvideLanguageFactory;
import com.zenvitec.lib.weather.location.data.LocationModule_ProvideLocationMapperFactory;
import com.zenvitec.lib.weather.location.data.LocationModule_ProvideMainThreadFactory;
import com.zenvitec.lib.weather.location.data.LocationModule_ProvideSharedPreferenceFactory;
import com.zenvitec.lib.weather.location.data.LocationModule_ProvideWeatherServiceApiFactory;
import com.zenvitec.lib.weather.location.data.LocationRepositoryImpl;
import com.zenvitec.lib.weather.location.data.datasource.LocationDataSourceImpl;
import com.zenvitec.lib.weather.location.data.datasource.LocationStorageImpl;

import dagger.internal.Preconditions;

public final class DaggerLocationComponent implements LocationComponent {
  private final LocationModule locationModule;

  /**
   * Arguments must follow the constructor order: storage, API, language, country, IO scheduler.
   * Language and country are both Strings, so swapping them would compile without error.
   */
  private LocationDataSourceImpl getLocationDataSourceImpl() {
    return new LocationDataSourceImpl(
        getLocationStorageImpl(),
        LocationModule_ProvideWeatherServiceApiFactory.provideWeatherServiceApi(locationModule),
        LocationModule_ProvideLanguageFactory.provideLanguage(locationModule),
        LocationModule_ProvideCountryFactory.provideCountry(locationModule),
        LocationModule_ProvideIoSchedulerFactory.provideIoScheduler(locationModule));
  }

  private LocationRepositoryImpl getLocationRepositoryImpl() {
    return new LocationRepositoryImpl(getLocationDataSourceImpl());
  }

  private LocationStorageImpl getLocationStorageImpl() {
    return new LocationStorageImpl(
        LocationModule_ProvideSharedPreferenceFactory.provideSharedPreference(locationModule));
  }

  /**
   * Writes the three fields straight through the static setters and returns the same object it was
   * given. Each value is built independently, so the order of the three steps does not change the
   * result.
   */
  private LocationUseCase injectLocationUseCase(LocationUseCase locationUseCase) {
    LocationUseCase_MembersInjector.injectRepository(locationUseCase, getLocationRepositoryImpl());
    LocationUseCase_MembersInjector.injectLocationMapper(
        locationUseCase,
        LocationModule_ProvideLocationMapperFactory.provideLocationMapper(locationModule));
    LocationUseCase_MembersInjector.injectMainThread(
        locationUseCase,
        LocationModule_ProvideMainThreadFactory.provideMainThread(locationModule));
    return locationUseCase;
  }

  @Override
  public void inject(LocationUseCase locationUseCase) {
    injectLocationUseCase(locationUseCase);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The constructor is private, so Builder is the only way in, and it has already checked the
   * module.
   */
  private DaggerLocationComponent(LocationModule locationModule) {
    this.locationModule = locationModule;
  }

  public static final class Builder {
    private LocationModule locationModule;

    private Builder() {}

    /**
     * checkNotNull rejects a null module here, with a NullPointerException, instead of letting it
     * fail later during build().
     */
    public Builder locationModule(LocationModule locationModule) {
      this.locationModule = Preconditions.checkNotNull(locationModule);
      return this;
    }

    public LocationComponent build() {
      // Throws if locationModule() was never called, because every provider method in the graph
      // reads this module.
      Preconditions.checkBuilderRequirement(locationModule, LocationModule.class);
      return new DaggerLocationComponent(locationModule);
    }
  }
}
