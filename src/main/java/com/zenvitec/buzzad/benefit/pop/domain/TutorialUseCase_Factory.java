/*
 * Builds TutorialUseCase for Dagger from a TutorialRepository supplied by a provider. Each get()
 * creates a new use case; newInstance skips the provider when a repository is already at hand.
 */
package com.zenvitec.buzzad.benefit.pop.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialUseCase_Factory implements Factory<TutorialUseCase> {
  private final Provider<TutorialRepository> repositoryProvider;

  public TutorialUseCase_Factory(Provider<TutorialRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TutorialUseCase get() {
    return new TutorialUseCase(repositoryProvider.get());
  }

  public static TutorialUseCase_Factory create(Provider<TutorialRepository> repositoryProvider) {
    return new TutorialUseCase_Factory(repositoryProvider);
  }

  public static TutorialUseCase newInstance(TutorialRepository repository) {
    return new TutorialUseCase(repository);
  }
}
