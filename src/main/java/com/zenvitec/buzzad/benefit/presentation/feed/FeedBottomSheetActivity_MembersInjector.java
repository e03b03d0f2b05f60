/*
 * Sets a FeedBottomSheetActivity's feedConfig field for Dagger. injectMembers asks the provider
 * for a value on each call and hands it to the static injectFeedConfig, which can also be called
 * directly with a ready value.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBottomSheetActivity_MembersInjector implements MembersInjector<FeedBottomSheetActivity> {
  private final Provider<FeedConfig> feedConfigProvider;

  public FeedBottomSheetActivity_MembersInjector(Provider<FeedConfig> feedConfigProvider) {
    this.feedConfigProvider = feedConfigProvider;
  }

  public static MembersInjector<FeedBottomSheetActivity> create(Provider<FeedConfig> feedConfigProvider) {
    return new FeedBottomSheetActivity_MembersInjector(feedConfigProvider);
  }

  public static void injectFeedConfig(FeedBottomSheetActivity instance, FeedConfig feedConfig) {
    instance.feedConfig = feedConfig;
  }

  @Override
  public void injectMembers(FeedBottomSheetActivity instance) {
    injectFeedConfig(instance, feedConfigProvider.get());
  }
}
