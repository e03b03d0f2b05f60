/*
 * Supplies the country String from a LocationModule through a Factory; get() defers to the static
 * provideCountry, which callers holding a module may use directly.
 */
package com.zenvitec.lib.weather.location.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideCountryFactory
    implements Factory<String> {
  private final LocationModule module;

  public LocationModule_ProvideCountryFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideCountry(module);
  }

  public static LocationModule_ProvideCountryFactory create(LocationModule module) {
    return new LocationModule_ProvideCountryFactory(module);
  }

  public static String provideCountry(LocationModule instance) {
    // A null country throws NullPointerException; any non-null String is returned as given.
    return Preconditions.checkNotNull(instance.provideCountry(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
