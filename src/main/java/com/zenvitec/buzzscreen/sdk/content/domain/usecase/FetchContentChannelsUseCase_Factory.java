/*
 * Dagger factory that builds a FetchContentChannelsUseCase around a ContentV1Repository. get pulls
 * a repository from the provider on every call and hands it to newInstance, so every call returns
 * a new use case. Only the provider decides whether that repository is shared.
 */
package com.zenvitec.buzzscreen.sdk.content.domain.usecase;

import com.zenvitec.buzzscreen.sdk.content.domain.ContentV1Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchContentChannelsUseCase_Factory implements Factory<FetchContentChannelsUseCase> {
  private final Provider<ContentV1Repository> repositoryProvider;

  public FetchContentChannelsUseCase_Factory(Provider<ContentV1Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static FetchContentChannelsUseCase_Factory create(
      Provider<ContentV1Repository> repositoryProvider) {
    return new FetchContentChannelsUseCase_Factory(repositoryProvider);
  }

  public static FetchContentChannelsUseCase newInstance(ContentV1Repository repository) {
    return new FetchContentChannelsUseCase(repository);
  }

  @Override
  public FetchContentChannelsUseCase get() {
    // No caching happens in this factory.
    return newInstance(repositoryProvider.get());
  }
}
