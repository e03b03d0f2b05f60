/*
 * Dagger members injector for FeedLandingView. injectMembers takes a FetchContentsUseCase from the
 * provider and writes it straight into the view's field, which therefore cannot be private. create
 * and the static injectFetchContentsUseCase let generated components build this injector or set
 * the field directly.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedLandingView_MembersInjector implements MembersInjector<FeedLandingView> {
  private final Provider<FetchContentsUseCase> fetchContentsUseCaseProvider;

  public FeedLandingView_MembersInjector(Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    this.fetchContentsUseCaseProvider = fetchContentsUseCaseProvider;
  }

  public static MembersInjector<FeedLandingView> create(
      Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    return new FeedLandingView_MembersInjector(fetchContentsUseCaseProvider);
  }

  @Override
  public void injectMembers(FeedLandingView instance) {
    // The provider is asked on every injection, so its scoping decides whether landing views share
    // one instance.
    injectFetchContentsUseCase(instance, fetchContentsUseCaseProvider.get());
  }

  public static void injectFetchContentsUseCase(FeedLandingView instance,
      FetchContentsUseCase fetchContentsUseCase) {
    instance.fetchContentsUseCase = fetchContentsUseCase;
  }
}
