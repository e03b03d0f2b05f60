/*
 * Supplies SharedPreferences for injection by calling the module's provideSharedPrefs on each
 * get().
 */
package com.zenvitec.lib.config.domain;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideSharedPrefsFactory implements Factory<SharedPreferences> {
  private final ConfigModule module;

  public ConfigModule_ProvideSharedPrefsFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPrefs(module);
  }

  public static ConfigModule_ProvideSharedPrefsFactory create(ConfigModule module) {
    return new ConfigModule_ProvideSharedPrefsFactory(module);
  }

  public static SharedPreferences provideSharedPrefs(ConfigModule instance) {
    // The component calls this twice per RemoteConfig injection, once for the local data source
    // and once for the repository; a null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideSharedPrefs(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
