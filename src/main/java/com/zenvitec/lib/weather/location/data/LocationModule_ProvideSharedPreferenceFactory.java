/*
 * Hands out the Android SharedPreferences from a LocationModule through a Factory: create() stores
 * the module, and each get() asks it again via provideSharedPreference.
 */
package com.zenvitec.lib.weather.location.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideSharedPreferenceFactory
    implements Factory<SharedPreferences> {
  private final LocationModule module;

  public LocationModule_ProvideSharedPreferenceFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreference(module);
  }

  public static LocationModule_ProvideSharedPreferenceFactory create(LocationModule module) {
    return new LocationModule_ProvideSharedPreferenceFactory(module);
  }

  public static SharedPreferences provideSharedPreference(LocationModule instance) {
    // If the module yields null, NullPointerException is thrown with this message, so injected
    // code can rely on a non-null preferences object.
    return Preconditions.checkNotNull(instance.provideSharedPreference(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
