/*
 * Dagger factory producing AppVersionNameCollector objects from a Context Provider; the factory
 * itself keeps only the provider.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppVersionNameCollector_Factory implements Factory<AppVersionNameCollector> {
  private final Provider<Context> contextProvider;

  public AppVersionNameCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppVersionNameCollector get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Equivalent to the public constructor: both just store the provider without calling it, so no
   * Context is needed until get().
   */
  public static AppVersionNameCollector_Factory create(Provider<Context> contextProvider) {
    return new AppVersionNameCollector_Factory(contextProvider);
  }

  public static AppVersionNameCollector newInstance(Context context) {
    return new AppVersionNameCollector(context);
  }
}
