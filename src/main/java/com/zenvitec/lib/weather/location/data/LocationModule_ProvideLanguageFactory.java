/*
 * Supplies the language String from a LocationModule as a Factory; the static provideLanguage
 * holds the logic and get() simply forwards the stored module to it.
 */
package com.zenvitec.lib.weather.location.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideLanguageFactory
    implements Factory<String> {
  private final LocationModule module;

  public LocationModule_ProvideLanguageFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideLanguage(module);
  }

  public static LocationModule_ProvideLanguageFactory create(LocationModule module) {
    return new LocationModule_ProvideLanguageFactory(module);
  }

  public static String provideLanguage(LocationModule instance) {
    // A null language throws NullPointerException; other values pass through unchanged.
    return Preconditions.checkNotNull(instance.provideLanguage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
