/*
 * Adapts FeedModule.provideFeedEventTracker to a Factory in two ways. get() reads the feed config
 * from its provider on each call. The static method takes the module and config directly, which is
 * how DaggerFeedComponent uses it. Both paths run through the same null check.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_ProvideFeedEventTrackerFactory
    implements Factory<FeedEventTracker> {
  private final FeedModule feedModule;

  private final Provider<FeedConfig> configProvider;

  public FeedModule_ProvideFeedEventTrackerFactory(
      FeedModule feedModule,
      Provider<FeedConfig> configProvider) {
    this.feedModule = feedModule;
    this.configProvider = configProvider;
  }

  public static FeedModule_ProvideFeedEventTrackerFactory create(
      FeedModule feedModule,
      Provider<FeedConfig> configProvider) {
    return new FeedModule_ProvideFeedEventTrackerFactory(feedModule, configProvider);
  }

  /**
   * Delegates to the module and throws NullPointerException with the given message if it returns
   * null. Callers can therefore rely on a non-null tracker.
   */
  public static FeedEventTracker provideFeedEventTracker(FeedModule instance,
      FeedConfig config) {
    FeedEventTracker tracker = instance.provideFeedEventTracker(config);
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
    return tracker;
  }

  @Override
  public FeedEventTracker get() {
    // Because the config provider is queried on every call, two calls can pass different configs
    // if the provider returns different ones, and each call asks the module again.
    return provideFeedEventTracker(feedModule, configProvider.get());
  }
}
