/*
 * Dagger members injector for PedometerHistoryFragment, carrying the same three dependencies as
 * the pedometer fragment's injector: a view model factory, the pedometer config and the pop
 * config. injectMembers reads each provider once and hands the value to a static setter, which
 * assigns the fragment's matching field directly.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.dagger.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PedometerHistoryFragment_MembersInjector implements MembersInjector<PedometerHistoryFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<PedometerConfig> pedometerConfigProvider;

  private final Provider<PopConfig> popConfigProvider;

  public PedometerHistoryFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PedometerConfig> pedometerConfigProvider,
      Provider<PopConfig> popConfigProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.pedometerConfigProvider = pedometerConfigProvider;
    this.popConfigProvider = popConfigProvider;
  }

  public static MembersInjector<PedometerHistoryFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PedometerConfig> pedometerConfigProvider,
      Provider<PopConfig> popConfigProvider) {
    return new PedometerHistoryFragment_MembersInjector(
        viewModelFactoryProvider, pedometerConfigProvider, popConfigProvider);
  }

  @Override
  public void injectMembers(PedometerHistoryFragment instance) {
    // Assignment follows declaration order; if one provider throws, the fields after it keep the
    // values they already had.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPedometerConfig(instance, pedometerConfigProvider.get());
    injectPopConfig(instance, popConfigProvider.get());
  }

  /**
   * Each static setter can be called on its own and stores a null argument without any check.
   */
  public static void injectViewModelFactory(
      PedometerHistoryFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPedometerConfig(
      PedometerHistoryFragment instance, PedometerConfig pedometerConfig) {
    instance.pedometerConfig = pedometerConfig;
  }

  public static void injectPopConfig(PedometerHistoryFragment instance, PopConfig popConfig) {
    instance.popConfig = popConfig;
  }
}
