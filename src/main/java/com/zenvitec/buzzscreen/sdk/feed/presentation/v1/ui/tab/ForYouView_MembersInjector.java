/*
 * Dagger members injector for ForYouView that sets its fetchContentsUseCase field. injectMembers
 * gets a fresh value from the provider on each call and assigns it through the static setter.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForYouView_MembersInjector implements MembersInjector<ForYouView> {
  private final Provider<FetchContentsUseCase> fetchContentsUseCaseProvider;

  public ForYouView_MembersInjector(Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    this.fetchContentsUseCaseProvider = fetchContentsUseCaseProvider;
  }

  public static MembersInjector<ForYouView> create(
      Provider<FetchContentsUseCase> fetchContentsUseCaseProvider) {
    return new ForYouView_MembersInjector(fetchContentsUseCaseProvider);
  }

  @Override
  public void injectMembers(ForYouView instance) {
    injectFetchContentsUseCase(instance, fetchContentsUseCaseProvider.get());
  }

  public static void injectFetchContentsUseCase(ForYouView instance,
      FetchContentsUseCase fetchContentsUseCase) {
    // Direct assignment to the package-visible field; ForYouView calls the component's inject in
    // its constructor before any load uses it.
    instance.fetchContentsUseCase = fetchContentsUseCase;
  }
}
