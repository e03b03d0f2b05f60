/*
 * Wires the config feature into a RemoteConfig: each inject() gets SharedPreferences, service API,
 * scheduler, request and mapper from the module, uses them for the local and remote data sources,
 * then ConfigRepositoryImpl, then ConfigUseCase, which is written into the RemoteConfig. Nothing
 * is cached here, so every injection gets new data sources, repository and use case; whether the
 * module's own return values are shared is up to the module. A ConfigModule must be set on the
 * Builder before build().
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.lib.config.RemoteConfig;
import com.zenvitec.lib.config.RemoteConfig_MembersInjector;
import com.zenvitec.lib.config.data.ConfigLocalDataSource;
import com.zenvitec.lib.config.data.ConfigRemoteDataSource;
import com.zenvitec.lib.config.data.ConfigRepositoryImpl;

import dagger.internal.Preconditions;

public final class DaggerConfigComponent implements ConfigComponent {
  private final ConfigModule configModule;

  private DaggerConfigComponent(ConfigModule configModule) {
    this.configModule = configModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(RemoteConfig remoteConfig) {
    injectRemoteConfig(remoteConfig);
  }

  private ConfigLocalDataSource getConfigLocalDataSource() {
    return new ConfigLocalDataSource(ConfigModule_ProvideSharedPrefsFactory.provideSharedPrefs(configModule));
  }

  private ConfigRemoteDataSource getConfigRemoteDataSource() {
    return new ConfigRemoteDataSource(
        ConfigModule_ProvideConfigServiceApiFactory.provideConfigServiceApi(configModule), 
        ConfigModule_ProvideMainSchedulerFactory.provideMainScheduler(configModule), 
        ConfigModule_ProvideConfigRequestFactory.provideConfigRequest(configModule), 
        ConfigModule_ProvideMapperFactory.provideMapper(configModule));
  }

  private ConfigRepositoryImpl getConfigRepositoryImpl() {
    // The remote source is created before the local one because arguments are evaluated left to
    // right; provideSharedPrefs is called again for the repository's own preferences.
    return new ConfigRepositoryImpl(
        getConfigRemoteDataSource(), 
        getConfigLocalDataSource(), 
        ConfigModule_ProvideSharedPrefsFactory.provideSharedPrefs(configModule));
  }

  private ConfigUseCase getConfigUseCase() {
    return new ConfigUseCase(getConfigRepositoryImpl());
  }

  private RemoteConfig injectRemoteConfig(RemoteConfig instance) {
    RemoteConfig_MembersInjector.injectUseCase(instance, getConfigUseCase());
    return instance;
  }

  public static final class Builder {
    private ConfigModule configModule;

    private Builder() {
    }

    public ConfigComponent build() {
      // Fails with IllegalStateException when configModule() was not called first.
      Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
      return new DaggerConfigComponent(configModule);
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }
  }
}
