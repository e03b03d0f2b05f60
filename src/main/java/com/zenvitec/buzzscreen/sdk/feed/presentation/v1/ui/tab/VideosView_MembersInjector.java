/*
 * Sets the use-case field of a VideosView to a value taken from a provider. injectMembers asks the
 * provider for a fresh value on each call and hands it to the static setter.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideosView_MembersInjector implements MembersInjector<VideosView> {
  private final Provider<FetchContentsUseCase> fetchContentsUseCaseProvider;

  public VideosView_MembersInjector(Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    this.fetchContentsUseCaseProvider = fetchContentsUseCaseProvider;
  }

  public static MembersInjector<VideosView> create(
      Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    return new VideosView_MembersInjector(fetchContentsUseCaseProvider);
  }

  @Override
  public void injectMembers(VideosView instance) {
    injectFetchContentsUseCase(instance, fetchContentsUseCaseProvider.get());
  }

  public static void injectFetchContentsUseCase(VideosView instance,
      FetchContentsUseCase fetchContentsUseCase) {
    // Assigns the field directly, which works because the field in VideosView is package-private
    // rather than private.
    instance.fetchContentsUseCase = fetchContentsUseCase;
  }
}
