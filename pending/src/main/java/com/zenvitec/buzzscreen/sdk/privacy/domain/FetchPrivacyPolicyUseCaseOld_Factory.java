/*
 * Builds FetchPrivacyPolicyUseCaseOld objects for Dagger from a Context provider. Each get reads a
 * Context from the provider and passes it to newInstance, so every call returns a new object
 * instead of a cached one.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchPrivacyPolicyUseCaseOld_Factory implements Factory<FetchPrivacyPolicyUseCaseOld> {
  private final Provider<Context> contextProvider;

  public FetchPrivacyPolicyUseCaseOld_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FetchPrivacyPolicyUseCaseOld get() {
    return newInstance(contextProvider.get());
  }

  public static FetchPrivacyPolicyUseCaseOld_Factory create(Provider<Context> contextProvider) {
    return new FetchPrivacyPolicyUseCaseOld_Factory(contextProvider);
  }

  /**
   * get delegates here once it has the Context; callers that already hold a Context can use it
   * without a provider.
   */
  public static FetchPrivacyPolicyUseCaseOld newInstance(Context context) {
    return new FetchPrivacyPolicyUseCaseOld(context);
  }
}
