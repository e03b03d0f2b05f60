/*
 * Builds InitializeSessionUsecase objects for Dagger. get() pulls the session repository from the
 * provider held since construction and passes it to newInstance, which invokes the constructor.
 * create is a static shortcut for building the factory.
 */
package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzscreen.sdk.feed.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitializeSessionUsecase_Factory implements Factory<InitializeSessionUsecase> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public InitializeSessionUsecase_Factory(
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  public static InitializeSessionUsecase_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new InitializeSessionUsecase_Factory(sessionRepositoryProvider);
  }

  public static InitializeSessionUsecase newInstance(SessionRepository sessionRepository) {
    return new InitializeSessionUsecase(sessionRepository);
  }

  @Override
  public InitializeSessionUsecase get() {
    // Each call constructs a new use case around whatever repository the provider returns.
    return newInstance(sessionRepositoryProvider.get());
  }
}
