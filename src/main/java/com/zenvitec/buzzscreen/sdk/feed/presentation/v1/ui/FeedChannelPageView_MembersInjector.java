/*
 * Dagger members injector for FeedChannelPageView. injectMembers takes a FetchContentsUseCase from
 * the provider and assigns it directly to the view's field, so that field cannot be private. The
 * static create and injectFetchContentsUseCase methods let generated components build the injector
 * or set the field themselves.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedChannelPageView_MembersInjector implements MembersInjector<FeedChannelPageView> {
  private final Provider<FetchContentsUseCase> fetchContentsUseCaseProvider;

  public FeedChannelPageView_MembersInjector(Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    this.fetchContentsUseCaseProvider = fetchContentsUseCaseProvider;
  }

  public static MembersInjector<FeedChannelPageView> create(
      Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    return new FeedChannelPageView_MembersInjector(fetchContentsUseCaseProvider);
  }

  @Override
  public void injectMembers(FeedChannelPageView instance) {
    // get is called once per injection, so the provider's scoping decides whether views share one
    // use case instance.
    injectFetchContentsUseCase(instance, fetchContentsUseCaseProvider.get());
  }

  public static void injectFetchContentsUseCase(FeedChannelPageView instance,
      FetchContentsUseCase fetchContentsUseCase) {
    instance.fetchContentsUseCase = fetchContentsUseCase;
  }
}
