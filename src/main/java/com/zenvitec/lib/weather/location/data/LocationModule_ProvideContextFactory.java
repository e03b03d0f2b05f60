/*
 * Provides the Android Context held by a LocationModule as an injectable Factory; each get() asks
 * the module again through the static provideContext.
 */
package com.zenvitec.lib.weather.location.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideContextFactory
    implements Factory<Context> {
  private final LocationModule module;

  public LocationModule_ProvideContextFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static LocationModule_ProvideContextFactory create(LocationModule module) {
    return new LocationModule_ProvideContextFactory(module);
  }

  public static Context provideContext(LocationModule instance) {
    // A missing Context surfaces here as NullPointerException, at the point of injection rather
    // than at later use.
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
