/*
 * Wires a WeatherUseCase from a single WeatherModule: build requires the module, and inject fills
 * the use case's repository, main-thread Scheduler and presentation mapper. The repository chain
 * is built on demand: the module's provider methods feed a WeatherDataSourceImpl, which is wrapped
 * in a WeatherRepositoryImpl. The component caches nothing itself, so each inject call asks the
 * module for its values again.
 */
package com.zenvitec.lib.weather.weather.domain;

import com.zenvitec.lib.weather.weather.data.WeatherModule;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideCurrentWeatherMapperFactory;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideDailyWeatherMapperFactory;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideHourlyWeatherMapperFactory;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideIoSchedulerFactory;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideLanguageFactory;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideMainThreadFactory;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideWeatherMapperFactory;
import com.zenvitec.lib.weather.weather.data.WeatherModule_ProvideWeatherServiceApiFactory;
import com.zenvitec.lib.weather.weather.data.WeatherRepositoryImpl;
import com.zenvitec.lib.weather.weather.data.datasource.WeatherDataSourceImpl;

import dagger.internal.Preconditions;

public final class DaggerWeatherComponent implements WeatherComponent {
  private final WeatherModule weatherModule;

  private DaggerWeatherComponent(WeatherModule weatherModuleParam) {
    this.weatherModule = weatherModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private WeatherDataSourceImpl getWeatherDataSourceImpl() {
    // The data source gets the IO scheduler, not the main-thread one. The main-thread scheduler
    // goes only to the use case, in injectWeatherUseCase.
    return new WeatherDataSourceImpl(WeatherModule_ProvideWeatherServiceApiFactory.provideWeatherServiceApi(weatherModule), WeatherModule_ProvideCurrentWeatherMapperFactory.provideCurrentWeatherMapper(weatherModule), WeatherModule_ProvideHourlyWeatherMapperFactory.provideHourlyWeatherMapper(weatherModule), WeatherModule_ProvideDailyWeatherMapperFactory.provideDailyWeatherMapper(weatherModule), WeatherModule_ProvideLanguageFactory.provideLanguage(weatherModule), WeatherModule_ProvideIoSchedulerFactory.provideIoScheduler(weatherModule));
  }

  private WeatherRepositoryImpl getWeatherRepositoryImpl() {
    return new WeatherRepositoryImpl(getWeatherDataSourceImpl());
  }

  /**
   * Returns the same instance it was handed, after setting its three fields through the static
   * injector methods.
   */
  private WeatherUseCase injectWeatherUseCase(WeatherUseCase instance) {
    WeatherUseCase_MembersInjector.injectRepository(instance, getWeatherRepositoryImpl());
    WeatherUseCase_MembersInjector.injectMainThread(instance, WeatherModule_ProvideMainThreadFactory.provideMainThread(weatherModule));
    WeatherUseCase_MembersInjector.injectWeatherMapper(instance, WeatherModule_ProvideWeatherMapperFactory.provideWeatherMapper(weatherModule));
    return instance;
  }

  @Override
  public void inject(WeatherUseCase weatherUseCase) {
    injectWeatherUseCase(weatherUseCase);
  }

  public static final class Builder {
    private WeatherModule weatherModule;

    private Builder() {
    }

    public Builder weatherModule(WeatherModule weatherModule) {
      // Rejects null right away, so build never receives a module that was explicitly set to null.
      this.weatherModule = Preconditions.checkNotNull(weatherModule);
      return this;
    }

    public WeatherComponent build() {
      // Throws if weatherModule was never called, because every provider call in the component
      // needs the module.
      Preconditions.checkBuilderRequirement(weatherModule, WeatherModule.class);
      return new DaggerWeatherComponent(weatherModule);
    }
  }
}
