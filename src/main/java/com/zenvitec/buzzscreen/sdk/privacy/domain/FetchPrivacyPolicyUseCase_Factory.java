/*
 * Supplies FetchPrivacyPolicyUseCase objects, each built around a PrivacyRepository taken from the
 * stored provider when get runs.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchPrivacyPolicyUseCase_Factory implements Factory<FetchPrivacyPolicyUseCase> {
  private final Provider<PrivacyRepository> repositoryProvider;

  public FetchPrivacyPolicyUseCase_Factory(Provider<PrivacyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchPrivacyPolicyUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchPrivacyPolicyUseCase_Factory create(
      Provider<PrivacyRepository> repositoryProvider) {
    return new FetchPrivacyPolicyUseCase_Factory(repositoryProvider);
  }

  /**
   * get delegates here; callers that already have a repository can use it without any provider.
   */
  public static FetchPrivacyPolicyUseCase newInstance(PrivacyRepository repository) {
    return new FetchPrivacyPolicyUseCase(repository);
  }
}
