package com.zenvitec.lib.session.domain;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionUseCase_Factory implements Factory<SessionUseCase> {
  private final Provider<com.zenvitec.lib.session.domain.repository.SessionRepository> sessionRepositoryProvider;

  private final Provider<io.reactivex.Scheduler> mainSchedulerProvider;

  public SessionUseCase_Factory(Provider<com.zenvitec.lib.session.domain.repository.SessionRepository> sessionRepositoryProvider, Provider<io.reactivex.Scheduler> mainSchedulerProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public SessionUseCase get() {
    return newInstance(sessionRepositoryProvider.get(), mainSchedulerProvider.get());
  }

  public static SessionUseCase_Factory create(Provider<com.zenvitec.lib.session.domain.repository.SessionRepository> sessionRepositoryProvider, Provider<io.reactivex.Scheduler> mainSchedulerProvider) {
    return new SessionUseCase_Factory(sessionRepositoryProvider, mainSchedulerProvider);
  }

  public static SessionUseCase newInstance(com.zenvitec.lib.session.domain.repository.SessionRepository sessionRepository, io.reactivex.Scheduler mainScheduler) {
    return new SessionUseCase(sessionRepository, mainScheduler);
  }
}
