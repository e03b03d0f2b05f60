/*
 * Dagger factory that builds a GetConfigsUseCase around a ConfigRepository. get asks the
 * repository provider for a value on every call and passes it to newInstance, so each call returns
 * a new use case.
 */
package com.zenvitec.buzzscreen.sdk.config.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetConfigsUseCase_Factory implements Factory<GetConfigsUseCase> {
  private final Provider<ConfigRepository> repositoryProvider;

  public GetConfigsUseCase_Factory(Provider<ConfigRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static GetConfigsUseCase_Factory create(Provider<ConfigRepository> repositoryProvider) {
    return new GetConfigsUseCase_Factory(repositoryProvider);
  }

  public static GetConfigsUseCase newInstance(ConfigRepository repository) {
    return new GetConfigsUseCase(repository);
  }

  @Override
  public GetConfigsUseCase get() {
    // Whether the repository is shared between use cases depends only on the provider given to
    // create.
    return newInstance(repositoryProvider.get());
  }
}
