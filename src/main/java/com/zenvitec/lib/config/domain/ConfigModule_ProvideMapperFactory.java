/*
 * Supplies a ConfigMapper for injection by calling the module's provideMapper each time get()
 * runs.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.lib.config.data.ConfigMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideMapperFactory implements Factory<ConfigMapper> {
  private final ConfigModule module;

  public ConfigModule_ProvideMapperFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public ConfigMapper get() {
    return provideMapper(module);
  }

  public static ConfigModule_ProvideMapperFactory create(ConfigModule module) {
    return new ConfigModule_ProvideMapperFactory(module);
  }

  public static ConfigMapper provideMapper(ConfigModule instance) {
    // A null mapper from the module throws NullPointerException carrying this message before it
    // can reach the remote data source.
    return Preconditions.checkNotNull(instance.provideMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
