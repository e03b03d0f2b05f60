/*
 * Supplies a PedometerConfig to Dagger by passing a String from its provider to
 * PedometerModule.INSTANCE.providePedometerConfig and rejecting a null result. Each get() reads
 * the String again and asks the module again, so nothing is cached here.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer.di;

import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PedometerModule_ProvidePedometerConfigFactory implements Factory<PedometerConfig> {
  private final Provider<String> stringProvider;

  public PedometerModule_ProvidePedometerConfigFactory(Provider<String> stringProvider) {
    this.stringProvider = stringProvider;
  }

  public static PedometerModule_ProvidePedometerConfigFactory create(
      Provider<String> stringProvider) {
    return new PedometerModule_ProvidePedometerConfigFactory(stringProvider);
  }

  /**
   * Static path that needs no provider. Preconditions.checkNotNull throws NullPointerException
   * with the given message if the module returns null.
   */
  public static PedometerConfig providePedometerConfig(String string) {
    return Preconditions.checkNotNull(PedometerModule.INSTANCE.providePedometerConfig(string), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PedometerConfig get() {
    return providePedometerConfig(stringProvider.get());
  }
}
