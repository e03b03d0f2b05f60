/*
 * Dagger members injector for PedometerFragment that holds three providers. When injectMembers
 * runs on an existing fragment, it sets the fragment's view model factory, pedometer config and
 * pop config fields. Each static inject method does one assignment, so a caller can set a single
 * field without building the injector.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.dagger.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PedometerFragment_MembersInjector implements MembersInjector<PedometerFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<PedometerConfig> pedometerConfigProvider;

  private final Provider<PopConfig> popConfigProvider;

  public PedometerFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PedometerConfig> pedometerConfigProvider,
      Provider<PopConfig> popConfigProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.pedometerConfigProvider = pedometerConfigProvider;
    this.popConfigProvider = popConfigProvider;
  }

  public static MembersInjector<PedometerFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PedometerConfig> pedometerConfigProvider,
      Provider<PopConfig> popConfigProvider) {
    return new PedometerFragment_MembersInjector(
        viewModelFactoryProvider, pedometerConfigProvider, popConfigProvider);
  }

  @Override
  public void injectMembers(PedometerFragment instance) {
    // Fields are set in a fixed order, each from a fresh provider get; if a provider throws, the
    // fields after it are left unset by this call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPedometerConfig(instance, pedometerConfigProvider.get());
    injectPopConfig(instance, popConfigProvider.get());
  }

  /**
   * This is a plain field write with no null check, so a null argument is stored as it is.
   */
  public static void injectViewModelFactory(
      PedometerFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPedometerConfig(
      PedometerFragment instance, PedometerConfig pedometerConfig) {
    instance.pedometerConfig = pedometerConfig;
  }

  public static void injectPopConfig(PedometerFragment instance, PopConfig popConfig) {
    instance.popConfig = popConfig;
  }
}
