/*
 * Fills the core and config fields of an existing BuzzAdBenefitBase through Dagger's
 * MembersInjector contract. create wraps two providers. On each call, injectMembers takes one
 * value from each provider and passes it to the static setters. Those setters write the fields
 * directly, so the fields must be visible from this package.
 */
package com.zenvitec.buzzad.benefit;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzAdBenefitBase_MembersInjector implements MembersInjector<BuzzAdBenefitBase> {
  private final Provider<BuzzAdBenefitCore> coreProvider;

  private final Provider<BuzzAdBenefitConfig> configProvider;

  public BuzzAdBenefitBase_MembersInjector(Provider<BuzzAdBenefitCore> coreProvider,
      Provider<BuzzAdBenefitConfig> configProvider) {
    this.coreProvider = coreProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<BuzzAdBenefitBase> create(Provider<BuzzAdBenefitCore> coreProvider,
      Provider<BuzzAdBenefitConfig> configProvider) {
    return new BuzzAdBenefitBase_MembersInjector(coreProvider, configProvider);
  }

  @Override
  public void injectMembers(BuzzAdBenefitBase instance) {
    // Core is set before config. The providers are queried again on every call, so whether the
    // same objects come back depends on the providers themselves.
    injectCore(instance, coreProvider.get());
    injectConfig(instance, configProvider.get());
  }

  public static void injectCore(BuzzAdBenefitBase instance, BuzzAdBenefitCore core) {
    instance.core = core;
  }

  public static void injectConfig(BuzzAdBenefitBase instance, BuzzAdBenefitConfig config) {
    instance.config = config;
  }
}
