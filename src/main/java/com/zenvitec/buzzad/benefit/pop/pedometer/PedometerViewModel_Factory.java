/*
 * Dagger factory for PedometerViewModel with the same two-step build as the history view model's
 * factory. The config, event tracker and a String unit id go to the constructor, and then the view
 * model's members injector writes the PedometerStateUseCase into the new instance. Each get call
 * produces a separate view model.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PedometerViewModel_Factory implements Factory<PedometerViewModel> {
  private final Provider<PedometerConfig> pedometerConfigProvider;

  private final Provider<PopEventTracker> popEventTrackerProvider;

  /**
   * Its value is passed to the constructor as unitId; it is the only String dependency.
   */
  private final Provider<String> stringProvider;

  private final Provider<PedometerStateUseCase> pedometerStateUseCaseProvider;

  public PedometerViewModel_Factory(
      Provider<PedometerConfig> pedometerConfigProvider,
      Provider<PopEventTracker> popEventTrackerProvider,
      Provider<String> stringProvider,
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    this.pedometerConfigProvider = pedometerConfigProvider;
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.stringProvider = stringProvider;
    this.pedometerStateUseCaseProvider = pedometerStateUseCaseProvider;
  }

  @Override
  public PedometerViewModel get() {
    PedometerViewModel instance =
        newInstance(
            pedometerConfigProvider.get(), popEventTrackerProvider.get(), stringProvider.get());
    // This has to run after the constructor returns because the use case is a field on the
    // instance, so code inside the constructor sees it unset.
    PedometerViewModel_MembersInjector.injectPedometerStateUseCase(
        instance, pedometerStateUseCaseProvider.get());
    return instance;
  }

  public static PedometerViewModel_Factory create(
      Provider<PedometerConfig> pedometerConfigProvider,
      Provider<PopEventTracker> popEventTrackerProvider,
      Provider<String> stringProvider,
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    return new PedometerViewModel_Factory(
        pedometerConfigProvider,
        popEventTrackerProvider,
        stringProvider,
        pedometerStateUseCaseProvider);
  }

  /**
   * newInstance skips the use case step and leaves that field for the caller to set.
   */
  public static PedometerViewModel newInstance(
      PedometerConfig pedometerConfig, PopEventTracker popEventTracker, String unitId) {
    return new PedometerViewModel(pedometerConfig, popEventTracker, unitId);
  }
}
