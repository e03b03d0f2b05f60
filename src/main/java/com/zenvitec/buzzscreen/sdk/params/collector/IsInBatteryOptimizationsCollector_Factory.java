/*
 * Dagger factory that builds IsInBatteryOptimizationsCollector instances from a Context supplied
 * by the stored Provider at get() time.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsInBatteryOptimizationsCollector_Factory implements Factory<IsInBatteryOptimizationsCollector> {
  private final Provider<Context> contextProvider;

  public IsInBatteryOptimizationsCollector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Each call fetches a Context from the provider and returns a new collector; the factory keeps
   * nothing but the provider itself.
   */
  @Override
  public IsInBatteryOptimizationsCollector get() {
    return newInstance(contextProvider.get());
  }

  public static IsInBatteryOptimizationsCollector_Factory create(
      Provider<Context> contextProvider) {
    return new IsInBatteryOptimizationsCollector_Factory(contextProvider);
  }

  public static IsInBatteryOptimizationsCollector newInstance(Context context) {
    return new IsInBatteryOptimizationsCollector(context);
  }
}
