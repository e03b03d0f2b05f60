/*
 * Dagger members injector for FollowingView that fills its fetchChannelsUseCase field.
 * injectMembers asks the provider for an instance on each call and passes it to the static setter,
 * which writes the package-visible field directly.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowingView_MembersInjector implements MembersInjector<FollowingView> {
  private final Provider<FetchChannelsUseCase> fetchChannelsUseCaseProvider;

  public FollowingView_MembersInjector(Provider<FetchChannelsUseCase> fetchChannelsUseCaseProvider) {
    this.fetchChannelsUseCaseProvider = fetchChannelsUseCaseProvider;
  }

  public static MembersInjector<FollowingView> create(
      Provider<FetchChannelsUseCase> fetchChannelsUseCaseProvider) {
    return new FollowingView_MembersInjector(fetchChannelsUseCaseProvider);
  }

  @Override
  public void injectMembers(FollowingView instance) {
    injectFetchChannelsUseCase(instance, fetchChannelsUseCaseProvider.get());
  }

  public static void injectFetchChannelsUseCase(FollowingView instance,
      FetchChannelsUseCase fetchChannelsUseCase) {
    // Plain field write; FollowingView depends on it having run before loadFollowingChannels.
    instance.fetchChannelsUseCase = fetchChannelsUseCase;
  }
}
