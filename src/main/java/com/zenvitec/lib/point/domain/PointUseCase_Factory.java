/*
 * Creates PointUseCase objects by constructor injection: get() pulls a PointRepository from the
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.zenvitec.lib.point.domain;

import com.zenvitec.lib.point.domain.repository.PointRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointUseCase_Factory implements Factory<PointUseCase> {
  private final Provider<PointRepository> repositoryProvider;

  public PointUseCase_Factory(Provider<PointRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PointUseCase get() {
    // The repository is fetched anew on every call, not once at construction, so the provider
    // decides whether use cases share one.
    return newInstance(repositoryProvider.get());
  }

  public static PointUseCase_Factory create(Provider<PointRepository> repositoryProvider) {
    return new PointUseCase_Factory(repositoryProvider);
  }

  public static PointUseCase newInstance(PointRepository repository) {
    return new PointUseCase(repository);
  }
}
