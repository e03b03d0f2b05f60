/*
 * Injects a session repository and a FetchArticleUseCase into the fields of an existing
 * ArticlesLoader through Dagger's MembersInjector contract. The constructor and create store two
 * providers. On every call, injectMembers reads one value from each provider, the session
 * repository first and then the use case. It passes them to static setters that write the
 * package-visible fields directly, and each setter can also be called alone to set one field.
 */
package com.zenvitec.buzzad.benefit.core.article;

import com.zenvitec.buzzad.benefit.core.article.domain.usecase.FetchArticleUseCase;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticlesLoader_MembersInjector implements MembersInjector<ArticlesLoader> {
  private final Provider<BuzzAdSessionRepository> sessionRepositoryProvider;

  private final Provider<FetchArticleUseCase> fetchArticleUseCaseProvider;

  public ArticlesLoader_MembersInjector(Provider<BuzzAdSessionRepository> sessionRepositoryProvider,
      Provider<FetchArticleUseCase> fetchArticleUseCaseProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.fetchArticleUseCaseProvider = fetchArticleUseCaseProvider;
  }

  public static MembersInjector<ArticlesLoader> create(
      Provider<BuzzAdSessionRepository> sessionRepositoryProvider,
      Provider<FetchArticleUseCase> fetchArticleUseCaseProvider) {
    return new ArticlesLoader_MembersInjector(sessionRepositoryProvider, fetchArticleUseCaseProvider);
  }

  @Override
  public void injectMembers(ArticlesLoader instance) {
    injectBuzzAdSessionRepository(instance, sessionRepositoryProvider.get());
    injectFetchArticleUseCase(instance, fetchArticleUseCaseProvider.get());
  }

  /**
   * The method is named after the type BuzzAdSessionRepository, while the field it assigns is
   * named sessionRepository.
   */
  public static void injectBuzzAdSessionRepository(ArticlesLoader instance,
      BuzzAdSessionRepository sessionRepository) {
    instance.sessionRepository = sessionRepository;
  }

  public static void injectFetchArticleUseCase(ArticlesLoader instance,
      FetchArticleUseCase fetchArticleUseCase) {
    instance.fetchArticleUseCase = fetchArticleUseCase;
  }
}
