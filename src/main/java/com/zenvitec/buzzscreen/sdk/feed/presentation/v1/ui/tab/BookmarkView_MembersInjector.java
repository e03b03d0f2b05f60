/*
 * Performs Dagger field injection for BookmarkView. injectMembers takes a FetchContentsUseCase
 * from the wrapped Provider each time and assigns it through the static helper.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookmarkView_MembersInjector implements MembersInjector<BookmarkView> {
  private final Provider<FetchContentsUseCase> fetchContentsUseCaseProvider;

  public BookmarkView_MembersInjector(
      Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    this.fetchContentsUseCaseProvider = fetchContentsUseCaseProvider;
  }

  public static MembersInjector<BookmarkView> create(
      Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    return new BookmarkView_MembersInjector(fetchContentsUseCaseProvider);
  }

  @Override
  public void injectMembers(BookmarkView instance) {
    injectFetchContentsUseCase(instance, fetchContentsUseCaseProvider.get());
  }

  public static void injectFetchContentsUseCase(BookmarkView instance,
      FetchContentsUseCase fetchContentsUseCase) {
    // The field is set directly, so BookmarkView must keep it non-private for this assignment to
    // compile.
    instance.fetchContentsUseCase = fetchContentsUseCase;
  }
}
