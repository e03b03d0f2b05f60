/*
 * Dagger members injector that sets the pedometerStateUseCase field on a
 * PedometerHistoryViewModel. Its static setter is also what the view model's factory calls right
 * after construction.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PedometerHistoryViewModel_MembersInjector implements MembersInjector<PedometerHistoryViewModel> {
  private final Provider<PedometerStateUseCase> pedometerStateUseCaseProvider;

  public PedometerHistoryViewModel_MembersInjector(
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    this.pedometerStateUseCaseProvider = pedometerStateUseCaseProvider;
  }

  public static MembersInjector<PedometerHistoryViewModel> create(
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider) {
    return new PedometerHistoryViewModel_MembersInjector(pedometerStateUseCaseProvider);
  }

  @Override
  public void injectMembers(PedometerHistoryViewModel instance) {
    // The provider is read on each call, so a second injection can store a different use case if
    // the provider does not cache.
    injectPedometerStateUseCase(instance, pedometerStateUseCaseProvider.get());
  }

  public static void injectPedometerStateUseCase(
      PedometerHistoryViewModel instance, PedometerStateUseCase pedometerStateUseCase) {
    instance.pedometerStateUseCase = pedometerStateUseCase;
  }
}
