package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerStateUseCase;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopContentActivity_MembersInjector implements MembersInjector<PopContentActivity> {
  private final Provider<String> popUnitIdProvider;

  private final Provider<PopEventTracker> popEventTrackerProvider;

  private final Provider<PottoStateUseCase> pottoStateUseCaseProvider;

  private final Provider<PedometerStateUseCase> pedometerStateUseCaseProvider;

  private final Provider<PopConfig> popConfigProvider;

  public PopContentActivity_MembersInjector(Provider<String> popUnitIdProvider,
      Provider<PopEventTracker> popEventTrackerProvider,
      Provider<PottoStateUseCase> pottoStateUseCaseProvider,
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider,
      Provider<PopConfig> popConfigProvider) {
    this.popUnitIdProvider = popUnitIdProvider;
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.pottoStateUseCaseProvider = pottoStateUseCaseProvider;
    this.pedometerStateUseCaseProvider = pedometerStateUseCaseProvider;
    this.popConfigProvider = popConfigProvider;
  }

  public static MembersInjector<PopContentActivity> create(Provider<String> popUnitIdProvider,
      Provider<PopEventTracker> popEventTrackerProvider,
      Provider<PottoStateUseCase> pottoStateUseCaseProvider,
      Provider<PedometerStateUseCase> pedometerStateUseCaseProvider,
      Provider<PopConfig> popConfigProvider) {
    return new PopContentActivity_MembersInjector(popUnitIdProvider, popEventTrackerProvider, pottoStateUseCaseProvider, pedometerStateUseCaseProvider, popConfigProvider);
  }

  @Override
  public void injectMembers(PopContentActivity instance) {
    injectPopUnitId(instance, popUnitIdProvider.get());
    injectPopEventTracker(instance, popEventTrackerProvider.get());
    injectPottoStateUseCase(instance, pottoStateUseCaseProvider.get());
    injectPedometerStateUseCase(instance, pedometerStateUseCaseProvider.get());
    injectPopConfig(instance, popConfigProvider.get());
  }

  @PopUnitId
  public static void injectPopUnitId(PopContentActivity instance, String popUnitId) {
    instance.popUnitId = popUnitId;
  }

  public static void injectPopEventTracker(PopContentActivity instance,
      PopEventTracker popEventTracker) {
    instance.popEventTracker = popEventTracker;
  }

  public static void injectPottoStateUseCase(PopContentActivity instance,
      PottoStateUseCase pottoStateUseCase) {
    instance.pottoStateUseCase = pottoStateUseCase;
  }

  public static void injectPedometerStateUseCase(PopContentActivity instance,
      PedometerStateUseCase pedometerStateUseCase) {
    instance.pedometerStateUseCase = pedometerStateUseCase;
  }

  public static void injectPopConfig(PopContentActivity instance, PopConfig popConfig) {
    instance.popConfig = popConfig;
  }
}
