/*
 * Dagger members injector for ExploreView that fills its fetchCategoriesUseCase field.
 * injectMembers asks the provider for an instance on each call and hands it to the static setter,
 * which writes the package-visible field directly.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExploreView_MembersInjector implements MembersInjector<ExploreView> {
  private final Provider<FetchCategoriesUseCase> fetchCategoriesUseCaseProvider;

  public ExploreView_MembersInjector(Provider<FetchCategoriesUseCase> fetchCategoriesUseCaseProvider) {
    this.fetchCategoriesUseCaseProvider = fetchCategoriesUseCaseProvider;
  }

  public static MembersInjector<ExploreView> create(
      Provider<FetchCategoriesUseCase> fetchCategoriesUseCaseProvider) {
    return new ExploreView_MembersInjector(fetchCategoriesUseCaseProvider);
  }

  @Override
  public void injectMembers(ExploreView instance) {
    injectFetchCategoriesUseCase(instance, fetchCategoriesUseCaseProvider.get());
  }

  public static void injectFetchCategoriesUseCase(ExploreView instance,
      FetchCategoriesUseCase fetchCategoriesUseCase) {
    // Direct field write: the target field must not be private, and it is only set here, after the
    // view is constructed.
    instance.fetchCategoriesUseCase = fetchCategoriesUseCase;
  }
}
