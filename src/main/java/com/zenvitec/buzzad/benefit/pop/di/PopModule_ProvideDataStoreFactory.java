/*
 * Supplies a DataStore to Dagger by resolving a Context and a unit id string and passing both to
 * PopModule.provideDataStore. Each get() resolves both providers and calls the module again, so
 * whether callers share one DataStore depends on the module method or on any scope wrapped around
 * this factory.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopModule_ProvideDataStoreFactory implements Factory<DataStore> {
  private final PopModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> unitIdProvider;

  public PopModule_ProvideDataStoreFactory(
      PopModule module, Provider<Context> contextProvider, Provider<String> unitIdProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.unitIdProvider = unitIdProvider;
  }

  @Override
  public DataStore get() {
    return provideDataStore(module, contextProvider.get(), unitIdProvider.get());
  }

  public static PopModule_ProvideDataStoreFactory create(
      PopModule module, Provider<Context> contextProvider, Provider<String> unitIdProvider) {
    return new PopModule_ProvideDataStoreFactory(module, contextProvider, unitIdProvider);
  }

  public static DataStore provideDataStore(PopModule instance, Context context, String unitId) {
    // Throws a NullPointerException with the given message when the module returns null.
    return Preconditions.checkNotNull(
        instance.provideDataStore(context, unitId),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
