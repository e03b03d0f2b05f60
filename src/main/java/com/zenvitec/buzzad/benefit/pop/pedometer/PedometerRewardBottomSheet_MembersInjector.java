/*
 * Dagger members injector for PedometerRewardBottomSheet that sets its view model factory and
 * pedometer config fields on an instance that already exists. injectMembers reads both providers
 * and passes the results to the static setters. These setters assign the fields directly and can
 * also be used one at a time.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer;

import com.zenvitec.dagger.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PedometerRewardBottomSheet_MembersInjector implements MembersInjector<PedometerRewardBottomSheet> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<PedometerConfig> pedometerConfigProvider;

  public PedometerRewardBottomSheet_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PedometerConfig> pedometerConfigProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.pedometerConfigProvider = pedometerConfigProvider;
  }

  public static MembersInjector<PedometerRewardBottomSheet> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PedometerConfig> pedometerConfigProvider) {
    return new PedometerRewardBottomSheet_MembersInjector(viewModelFactoryProvider, pedometerConfigProvider);
  }

  @Override
  public void injectMembers(PedometerRewardBottomSheet instance) {
    // The view model factory is assigned before the config; if the first provider throws, this
    // call sets neither field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPedometerConfig(instance, pedometerConfigProvider.get());
  }

  public static void injectViewModelFactory(PedometerRewardBottomSheet instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPedometerConfig(PedometerRewardBottomSheet instance,
      PedometerConfig pedometerConfig) {
    instance.pedometerConfig = pedometerConfig;
  }
}
