/*
 * Dagger factory that builds a PedometerHistoryViewModel in two steps. Three providers supply the
 * constructor arguments, and then the view model's members injector sets the
 * PedometerStateUseCase. get does both steps on every call, so each call returns a new, fully
 * populated view model, while newInstance does only the constructor step.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PedometerHistoryViewModel_Factory implements Factory<PedometerHistoryViewModel> {
  private final Provider<PedometerConfig> pedometerConfigProvider;

  private final Provider<PopEventTracker> popEventTrackerProvider;

  /**
   * This provider supplies the value passed to the constructor as unitId.
   */
  private final Provider<String> stringProvider;

  private final Provider<PedometerStateUseCase> pedometerStateUseCaseProvider;

  public PedometerHistoryViewModel_Factory(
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
  public PedometerHistoryViewModel get() {
    PedometerHistoryViewModel instance =
        newInstance(
            pedometerConfigProvider.get(), popEventTrackerProvider.get(), stringProvider.get());
    // Field injection has to follow construction because the field belongs to the instance, so the
    // constructor itself runs before the use case is set.
    PedometerHistoryViewModel_MembersInjector.injectPedometerStateUseCase(
        instance, pedometerStateUseCaseProvider.get());
    return instance;
  }

  public static PedometerHistoryViewModel_Factory create(
      Provider<PedometerConfig> pedometerConfigProvider,
      Provider<PopEventTracker> popEventTrackerProvider,
      Provider<String> stringProvider,
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    return new PedometerHistoryViewModel_Factory(
        pedometerConfigProvider,
        popEventTrackerProvider,
        stringProvider,
        pedometerStateUseCaseProvider);
  }

  /**
   * A view model built only through newInstance has no pedometerStateUseCase set by this code.
   */
  public static PedometerHistoryViewModel newInstance(
      PedometerConfig pedometerConfig, PopEventTracker popEventTracker, String unitId) {
    return new PedometerHistoryViewModel(pedometerConfig, popEventTracker, unitId);
  }
}
