/*
 * Builds InAppPopStateUseCase for Dagger by handing the repository from its provider to the
 * constructor. get() asks the provider and constructs a new use case on every call; newInstance
 * does the same with a repository the caller already holds.
 */
package com.zenvitec.buzzad.benefit.pop.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppPopStateUseCase_Factory implements Factory<InAppPopStateUseCase> {
  private final Provider<InAppPopStateRepository> repositoryProvider;

  public InAppPopStateUseCase_Factory(Provider<InAppPopStateRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InAppPopStateUseCase get() {
    return new InAppPopStateUseCase(repositoryProvider.get());
  }

  public static InAppPopStateUseCase_Factory create(
      Provider<InAppPopStateRepository> repositoryProvider) {
    return new InAppPopStateUseCase_Factory(repositoryProvider);
  }

  public static InAppPopStateUseCase newInstance(InAppPopStateRepository repository) {
    return new InAppPopStateUseCase(repository);
  }
}
