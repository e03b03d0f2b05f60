/*
 * Dagger factory for PreferenceStore: get() reads a Context from the injected provider and hands
 * it to the static newInstance, so each get() call builds a separate PreferenceStore, while
 * create() only wraps the provider.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceStore_Factory implements Factory<PreferenceStore> {
  private final Provider<Context> contextProvider;

  public PreferenceStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceStore get() {
    return newInstance(contextProvider.get());
  }

  public static PreferenceStore_Factory create(Provider<Context> contextProvider) {
    return new PreferenceStore_Factory(contextProvider);
  }

  public static PreferenceStore newInstance(Context context) {
    return new PreferenceStore(context);
  }
}
