package com.zenvitec.buzzad.benefit.core.auth;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthManager_Factory implements Factory<AuthManager> {
  private final Provider<android.content.Context> contextProvider;

  private final Provider<String> appIdProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.io.DataStore> dataStoreProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase> clearUserContextUsecaseProvider;

  private final Provider<com.zenvitec.lib.session.domain.SessionUseCase> sessionUseCaseProvider;

  private final Provider<com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase> loadAdIdUseCaseProvider;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public AuthManager_Factory(Provider<android.content.Context> contextProvider, Provider<String> appIdProvider, Provider<com.zenvitec.buzzad.benefit.core.io.DataStore> dataStoreProvider, Provider<com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase> clearUserContextUsecaseProvider, Provider<com.zenvitec.lib.session.domain.SessionUseCase> sessionUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase> loadAdIdUseCaseProvider, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.clearUserContextUsecaseProvider = clearUserContextUsecaseProvider;
    this.sessionUseCaseProvider = sessionUseCaseProvider;
    this.loadAdIdUseCaseProvider = loadAdIdUseCaseProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthManager get() {
    return newInstance(contextProvider.get(), appIdProvider.get(), dataStoreProvider.get(), clearUserContextUsecaseProvider.get(), sessionUseCaseProvider.get(), loadAdIdUseCaseProvider.get(), retrofitProvider.get());
  }

  public static AuthManager_Factory create(Provider<android.content.Context> contextProvider, Provider<String> appIdProvider, Provider<com.zenvitec.buzzad.benefit.core.io.DataStore> dataStoreProvider, Provider<com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase> clearUserContextUsecaseProvider, Provider<com.zenvitec.lib.session.domain.SessionUseCase> sessionUseCaseProvider, Provider<com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase> loadAdIdUseCaseProvider, Provider<retrofit2.Retrofit> retrofitProvider) {
    return new AuthManager_Factory(contextProvider, appIdProvider, dataStoreProvider, clearUserContextUsecaseProvider, sessionUseCaseProvider, loadAdIdUseCaseProvider, retrofitProvider);
  }

  public static AuthManager newInstance(android.content.Context context, String appId, com.zenvitec.buzzad.benefit.core.io.DataStore dataStore, com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase clearUserContextUsecase, com.zenvitec.lib.session.domain.SessionUseCase sessionUseCase, com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase loadAdIdUseCase, retrofit2.Retrofit retrofit) {
    return new AuthManager(context, appId, dataStore, clearUserContextUsecase, sessionUseCase, loadAdIdUseCase, retrofit);
  }
}
