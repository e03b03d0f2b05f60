package com.zenvitec.buzzad.benefit.presentation.feed.navigation;

import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigateToFeedCommand_MembersInjector implements MembersInjector<NavigateToFeedCommand> {
  private final Provider<String> appIdProvider;

  public NavigateToFeedCommand_MembersInjector(Provider<String> appIdProvider) {
    this.appIdProvider = appIdProvider;
  }

  public static MembersInjector<NavigateToFeedCommand> create(Provider<String> appIdProvider) {
    return new NavigateToFeedCommand_MembersInjector(appIdProvider);
  }

  @Override
  public void injectMembers(NavigateToFeedCommand instance) {
    injectAppId(instance, appIdProvider.get());
  }

  @AppId
  public static void injectAppId(NavigateToFeedCommand instance, String appId) {
    instance.appId = appId;
  }
}
