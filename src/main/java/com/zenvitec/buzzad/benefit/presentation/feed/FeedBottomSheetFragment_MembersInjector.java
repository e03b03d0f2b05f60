/*
 * Fills three fields of a FeedBottomSheetFragment for Dagger: its FeedConfig, its app id string
 * and its FeedEventTracker. injectMembers takes one value from each provider and assigns them in
 * that order through the static inject methods. Those methods write the fragment's fields directly
 * and can also be called on their own.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBottomSheetFragment_MembersInjector implements MembersInjector<FeedBottomSheetFragment> {
  private final Provider<FeedConfig> feedConfigProvider;

  private final Provider<String> appIdProvider;

  private final Provider<FeedEventTracker> feedEventTrackerProvider;

  public FeedBottomSheetFragment_MembersInjector(Provider<FeedConfig> feedConfigProvider,
      Provider<String> appIdProvider, Provider<FeedEventTracker> feedEventTrackerProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.appIdProvider = appIdProvider;
    this.feedEventTrackerProvider = feedEventTrackerProvider;
  }

  public static MembersInjector<FeedBottomSheetFragment> create(Provider<FeedConfig> feedConfigProvider,
      Provider<String> appIdProvider, Provider<FeedEventTracker> feedEventTrackerProvider) {
    return new FeedBottomSheetFragment_MembersInjector(feedConfigProvider, appIdProvider, feedEventTrackerProvider);
  }

  public static void injectFeedConfig(FeedBottomSheetFragment instance, FeedConfig feedConfig) {
    instance.feedConfig = feedConfig;
  }

  /**
   * The AppId qualifier marks which String binding is meant, because the String type alone cannot
   * tell the app id apart from other strings.
   */
  @AppId
  public static void injectAppId(FeedBottomSheetFragment instance, String appId) {
    instance.appId = appId;
  }

  public static void injectFeedEventTracker(FeedBottomSheetFragment instance,
      FeedEventTracker feedEventTracker) {
    instance.feedEventTracker = feedEventTracker;
  }

  @Override
  public void injectMembers(FeedBottomSheetFragment instance) {
    injectFeedConfig(instance, feedConfigProvider.get());
    injectAppId(instance, appIdProvider.get());
    injectFeedEventTracker(instance, feedEventTrackerProvider.get());
  }
}
