/*
 * Sets the privacyPolicyManager field of an existing BuzzAdBenefit through Dagger's
 * MembersInjector contract. On each call, injectMembers takes one value from the stored provider
 * and passes it to the static setter, which can also be called directly with a manager the caller
 * already has.
 */
package com.zenvitec.buzzad.benefit;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzAdBenefit_MembersInjector implements MembersInjector<BuzzAdBenefit> {
  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  public BuzzAdBenefit_MembersInjector(
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider) {
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
  }

  public static MembersInjector<BuzzAdBenefit> create(
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider) {
    return new BuzzAdBenefit_MembersInjector(privacyPolicyManagerProvider);
  }

  @Override
  public void injectMembers(BuzzAdBenefit instance) {
    // The provider is read when injection happens, not when the injector is built.
    injectPrivacyPolicyManager(instance, privacyPolicyManagerProvider.get());
  }

  public static void injectPrivacyPolicyManager(BuzzAdBenefit instance,
      PrivacyPolicyManager privacyPolicyManager) {
    instance.privacyPolicyManager = privacyPolicyManager;
  }
}
