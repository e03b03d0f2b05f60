/*
 * Supplies an OptInAndShowCommand to the dependency graph: each get() pulls a DataStore from its
 * provider and hands it to the provider method on the BuzzAdBenefitModule singleton.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.presentation.optin.OptInAndShowCommand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideOptInAndShowCommandFactory implements Factory<OptInAndShowCommand> {
  private final Provider<DataStore> dataStore;

  public BuzzAdBenefitModule_ProvideOptInAndShowCommandFactory(Provider<DataStore> dataStore) {
    this.dataStore = dataStore;
  }

  public static BuzzAdBenefitModule_ProvideOptInAndShowCommandFactory create(
      Provider<DataStore> dataStore) {
    return new BuzzAdBenefitModule_ProvideOptInAndShowCommandFactory(dataStore);
  }

  /**
   * Unlike the other module factories here, this result is returned without a null check, so
   * whatever the module returns, null included, reaches the caller.
   */
  public static OptInAndShowCommand provideOptInAndShowCommand(DataStore dataStore) {
    return BuzzAdBenefitModule.INSTANCE.provideOptInAndShowCommand(dataStore);
  }

  @Override
  public OptInAndShowCommand get() {
    return provideOptInAndShowCommand(dataStore.get());
  }
}
