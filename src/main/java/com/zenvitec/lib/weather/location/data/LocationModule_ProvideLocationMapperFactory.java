/*
 * Wraps a LocationModule as a Factory of LocationMapper, so data-layer wiring can obtain the
 * mapper from the presentation package through the module's provideLocationMapper. Each get()
 * repeats the module call; nothing is cached here.
 */
package com.zenvitec.lib.weather.location.data;

import com.zenvitec.lib.weather.location.presentation.mapper.LocationMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideLocationMapperFactory
    implements Factory<LocationMapper> {
  private final LocationModule module;

  public LocationModule_ProvideLocationMapperFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public LocationMapper get() {
    return provideLocationMapper(module);
  }

  public static LocationModule_ProvideLocationMapperFactory create(LocationModule module) {
    return new LocationModule_ProvideLocationMapperFactory(module);
  }

  public static LocationMapper provideLocationMapper(LocationModule instance) {
    // A null mapper is turned into NullPointerException here instead of reaching the code it is
    // injected into.
    return Preconditions.checkNotNull(instance.provideLocationMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
