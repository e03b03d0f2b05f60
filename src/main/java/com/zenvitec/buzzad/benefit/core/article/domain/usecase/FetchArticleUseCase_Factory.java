/*
 * Supplies FetchArticleUseCase objects to Dagger, each built around an ArticleRepository taken
 * from the stored provider. get asks the provider on every call and forwards the result to
 * newInstance, which constructs the use case directly.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.usecase;

import com.zenvitec.buzzad.benefit.core.article.domain.repository.ArticleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchArticleUseCase_Factory implements Factory<FetchArticleUseCase> {
  private final Provider<ArticleRepository> repositoryProvider;

  public FetchArticleUseCase_Factory(Provider<ArticleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchArticleUseCase get() {
    // Every call constructs a new use case object.
    return newInstance(repositoryProvider.get());
  }

  public static FetchArticleUseCase_Factory create(
      Provider<ArticleRepository> repositoryProvider) {
    return new FetchArticleUseCase_Factory(repositoryProvider);
  }

  public static FetchArticleUseCase newInstance(ArticleRepository repository) {
    return new FetchArticleUseCase(repository);
  }
}
