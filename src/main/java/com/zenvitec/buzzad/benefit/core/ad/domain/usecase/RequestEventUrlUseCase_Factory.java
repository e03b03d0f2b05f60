package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestEventUrlUseCase_Factory implements Factory<RequestEventUrlUseCase> {
  private final Provider<com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository> eventUrlRepositoryProvider;

  public RequestEventUrlUseCase_Factory(Provider<com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository> eventUrlRepositoryProvider) {
    this.eventUrlRepositoryProvider = eventUrlRepositoryProvider;
  }

  @Override
  public RequestEventUrlUseCase get() {
    return newInstance(eventUrlRepositoryProvider.get());
  }

  public static RequestEventUrlUseCase_Factory create(Provider<com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository> eventUrlRepositoryProvider) {
    return new RequestEventUrlUseCase_Factory(eventUrlRepositoryProvider);
  }

  public static RequestEventUrlUseCase newInstance(com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository eventUrlRepository) {
    return new RequestEventUrlUseCase(eventUrlRepository);
  }
}
