/*
 * Supplies a ConfigServiceApi for injection by calling the module's provideConfigServiceApi, with
 * no input, each time get() runs.
 */
package com.zenvitec.lib.config.domain;

import io.swagger.client.api.ConfigServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideConfigServiceApiFactory implements Factory<ConfigServiceApi> {
  private final ConfigModule module;

  public ConfigModule_ProvideConfigServiceApiFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public ConfigServiceApi get() {
    return provideConfigServiceApi(module);
  }

  public static ConfigModule_ProvideConfigServiceApiFactory create(ConfigModule module) {
    return new ConfigModule_ProvideConfigServiceApiFactory(module);
  }

  public static ConfigServiceApi provideConfigServiceApi(ConfigModule instance) {
    // Throws NullPointerException with this message if the module returns null, so dependents such
    // as the remote data source never receive a null API.
    return Preconditions.checkNotNull(instance.provideConfigServiceApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
