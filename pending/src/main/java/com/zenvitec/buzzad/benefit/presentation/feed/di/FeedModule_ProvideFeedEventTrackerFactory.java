package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

import j.c.d;
import j.c.h_2;

import javax.inject.Provider;

/**
 * Adapts the module's tracker method to the provider interface, reading the config from its
 * provider on each get.
 */
public final class FeedModule_ProvideFeedEventTrackerFactory
    implements d<FeedEventTracker> {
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

  public static FeedEventTracker provideFeedEventTracker(FeedModule instance,
      FeedConfig config) {
    FeedEventTracker tracker = instance.provideFeedEventTracker(config);
    // The module method must not return null; a null tracker fails here with this message instead
    // of reaching the injected field.
    h_2.c(tracker, "Cannot return null from a non-@Nullable @Provides method");
    return tracker;
  }

  @Override
  public FeedEventTracker get() {
    // No caching: each get calls the module again with a freshly provided config.
    return provideFeedEventTracker(feedModule, configProvider.get());
  }
}
