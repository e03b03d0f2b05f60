/*
 * Dagger members injector that fills the buzzAdPop field of an OptInAndShowPopActivity that
 * already exists, using a value taken from a provider.
 */
package com.zenvitec.buzzad.benefit.pop.optin;

import com.zenvitec.buzzad.benefit.pop.BuzzAdPop;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OptInAndShowPopActivity_MembersInjector implements MembersInjector<OptInAndShowPopActivity> {
  private final Provider<BuzzAdPop> buzzAdPopProvider;

  public OptInAndShowPopActivity_MembersInjector(Provider<BuzzAdPop> buzzAdPopProvider) {
    this.buzzAdPopProvider = buzzAdPopProvider;
  }

  public static MembersInjector<OptInAndShowPopActivity> create(Provider<BuzzAdPop> buzzAdPopProvider) {
    return new OptInAndShowPopActivity_MembersInjector(buzzAdPopProvider);
  }

  @Override
  public void injectMembers(OptInAndShowPopActivity instance) {
    // The provider is read again on each injection, and the static setter writes the field
    // directly, so that field cannot be private.
    injectBuzzAdPop(instance, buzzAdPopProvider.get());
  }

  public static void injectBuzzAdPop(OptInAndShowPopActivity instance, BuzzAdPop buzzAdPop) {
    instance.buzzAdPop = buzzAdPop;
  }
}
