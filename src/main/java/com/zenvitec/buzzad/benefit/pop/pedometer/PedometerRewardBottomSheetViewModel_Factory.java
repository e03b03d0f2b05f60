/*
 * Dagger factory for PedometerRewardBottomSheetViewModel, whose only dependency is the
 * PedometerConfig from a provider. get builds a new view model from a fresh provider value each
 * time, and newInstance builds one from a config the caller already holds.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PedometerRewardBottomSheetViewModel_Factory
    implements Factory<PedometerRewardBottomSheetViewModel> {
  private final Provider<PedometerConfig> pedometerConfigProvider;

  public PedometerRewardBottomSheetViewModel_Factory(
      Provider<PedometerConfig> pedometerConfigProvider) {
    this.pedometerConfigProvider = pedometerConfigProvider;
  }

  @Override
  public PedometerRewardBottomSheetViewModel get() {
    // No field injection follows construction for this view model.
    return newInstance(pedometerConfigProvider.get());
  }

  public static PedometerRewardBottomSheetViewModel_Factory create(
      Provider<PedometerConfig> pedometerConfigProvider) {
    return new PedometerRewardBottomSheetViewModel_Factory(pedometerConfigProvider);
  }

  public static PedometerRewardBottomSheetViewModel newInstance(
      PedometerConfig pedometerConfig) {
    return new PedometerRewardBottomSheetViewModel(pedometerConfig);
  }
}
