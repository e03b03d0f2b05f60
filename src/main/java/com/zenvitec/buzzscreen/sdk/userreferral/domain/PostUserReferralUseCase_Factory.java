/*
 * Dagger factory for PostUserReferralUseCase: create wraps a repository provider, and each get
 * call pulls a UserReferralRepository from it and constructs a new use case.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostUserReferralUseCase_Factory implements Factory<PostUserReferralUseCase> {
  private final Provider<UserReferralRepository> repositoryProvider;

  public PostUserReferralUseCase_Factory(Provider<UserReferralRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static PostUserReferralUseCase_Factory create(
      Provider<UserReferralRepository> repositoryProvider) {
    return new PostUserReferralUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds the use case from a repository given directly, without any provider.
   */
  public static PostUserReferralUseCase newInstance(UserReferralRepository repository) {
    return new PostUserReferralUseCase(repository);
  }

  @Override
  public PostUserReferralUseCase get() {
    return newInstance(repositoryProvider.get());
  }
}
