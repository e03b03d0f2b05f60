/*
 * Supplies a ConfigRequest for injection by calling the module's provideConfigRequest on each
 * get(); no other dependency is involved.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.lib.config.domain.model.ConfigRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideConfigRequestFactory implements Factory<ConfigRequest> {
  private final ConfigModule module;

  public ConfigModule_ProvideConfigRequestFactory(ConfigModule module) {
    // The module is kept for the life of the factory and consulted again on every get().
    this.module = module;
  }

  @Override
  public ConfigRequest get() {
    return provideConfigRequest(module);
  }

  public static ConfigModule_ProvideConfigRequestFactory create(ConfigModule module) {
    return new ConfigModule_ProvideConfigRequestFactory(module);
  }

  public static ConfigRequest provideConfigRequest(ConfigModule instance) {
    // A null ConfigRequest from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideConfigRequest(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
