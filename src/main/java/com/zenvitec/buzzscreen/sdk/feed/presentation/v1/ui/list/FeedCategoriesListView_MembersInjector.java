/*
 * Performs Dagger field injection for FeedCategoriesListView. create wraps a Provider, and
 * injectMembers pulls one FetchCategoriesUseCase from it per call and hands it to the static
 * helper, which writes the view's field directly.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedCategoriesListView_MembersInjector implements MembersInjector<FeedCategoriesListView> {
  private final Provider<FetchCategoriesUseCase> fetchCategoriesUseCaseProvider;

  public FeedCategoriesListView_MembersInjector(
      Provider<FetchCategoriesUseCase> fetchCategoriesUseCaseProvider) {
    this.fetchCategoriesUseCaseProvider = fetchCategoriesUseCaseProvider;
  }

  public static MembersInjector<FeedCategoriesListView> create(
      Provider<FetchCategoriesUseCase> fetchCategoriesUseCaseProvider) {
    return new FeedCategoriesListView_MembersInjector(fetchCategoriesUseCaseProvider);
  }

  @Override
  public void injectMembers(FeedCategoriesListView instance) {
    // Whether get returns a shared or a new instance depends on how the binding is scoped in the
    // component.
    injectFetchCategoriesUseCase(instance, fetchCategoriesUseCaseProvider.get());
  }

  public static void injectFetchCategoriesUseCase(FeedCategoriesListView instance,
      FetchCategoriesUseCase fetchCategoriesUseCase) {
    // The field is assigned directly, so it must be non-private, which is why the view declares it
    // package-private.
    instance.fetchCategoriesUseCase = fetchCategoriesUseCase;
  }
}
