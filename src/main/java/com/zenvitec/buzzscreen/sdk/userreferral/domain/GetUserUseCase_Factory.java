/*
 * Dagger factory for GetUserUseCase: each get call takes a UserReferralRepository from the wrapped
 * provider and builds a new use case around it, while newInstance accepts a repository directly.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserUseCase_Factory implements Factory<GetUserUseCase> {
  private final Provider<UserReferralRepository> repositoryProvider;

  public GetUserUseCase_Factory(Provider<UserReferralRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static GetUserUseCase_Factory create(
      Provider<UserReferralRepository> repositoryProvider) {
    return new GetUserUseCase_Factory(repositoryProvider);
  }

  public static GetUserUseCase newInstance(UserReferralRepository repository) {
    return new GetUserUseCase(repository);
  }

  @Override
  public GetUserUseCase get() {
    return newInstance(repositoryProvider.get());
  }
}
