/*
 * Dagger members injector whose only job is writing the pedometerStateUseCase field of a
 * PedometerViewModel; PedometerViewModel_Factory calls its static setter directly after
 * construction.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PedometerViewModel_MembersInjector implements MembersInjector<PedometerViewModel> {
  private final Provider<PedometerStateUseCase> pedometerStateUseCaseProvider;

  public PedometerViewModel_MembersInjector(
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    this.pedometerStateUseCaseProvider = pedometerStateUseCaseProvider;
  }

  public static MembersInjector<PedometerViewModel> create(
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    return new PedometerViewModel_MembersInjector(pedometerStateUseCaseProvider);
  }

  @Override
  public void injectMembers(PedometerViewModel instance) {
    injectPedometerStateUseCase(instance, pedometerStateUseCaseProvider.get());
  }

  /**
   * This is a direct field write with no null check, so passing null clears the field, and the
   * field needs package visibility for this assignment to compile.
   */
  public static void injectPedometerStateUseCase(
      PedometerViewModel instance, PedometerStateUseCase pedometerStateUseCase) {
    instance.pedometerStateUseCase = pedometerStateUseCase;
  }
}
