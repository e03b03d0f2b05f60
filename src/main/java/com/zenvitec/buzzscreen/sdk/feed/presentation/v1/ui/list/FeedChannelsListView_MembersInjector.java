/*
 * Performs Dagger field injection for FeedChannelsListView. injectMembers obtains a
 * FetchChannelsUseCase from the wrapped Provider on every call and passes it to the static helper,
 * which assigns the view's package-private field.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedChannelsListView_MembersInjector implements MembersInjector<FeedChannelsListView> {
  private final Provider<FetchChannelsUseCase> fetchChannelsUseCaseProvider;

  public FeedChannelsListView_MembersInjector(
      Provider<FetchChannelsUseCase> fetchChannelsUseCaseProvider) {
    this.fetchChannelsUseCaseProvider = fetchChannelsUseCaseProvider;
  }

  public static MembersInjector<FeedChannelsListView> create(
      Provider<FetchChannelsUseCase> fetchChannelsUseCaseProvider) {
    return new FeedChannelsListView_MembersInjector(fetchChannelsUseCaseProvider);
  }

  @Override
  public void injectMembers(FeedChannelsListView instance) {
    injectFetchChannelsUseCase(instance, fetchChannelsUseCaseProvider.get());
  }

  public static void injectFetchChannelsUseCase(FeedChannelsListView instance,
      FetchChannelsUseCase fetchChannelsUseCase) {
    // Writing the field directly requires it to be non-private, which is why FeedChannelsListView
    // declares it without an access modifier.
    instance.fetchChannelsUseCase = fetchChannelsUseCase;
  }
}
