/*
 * Dagger factory that creates a FeedSessionRepository from a local provider and a remote
 * SessionDataSource provider. create stores the providers, and each get() pulls one value from
 * each provider and builds a new repository through newInstance.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository;

import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedSessionRepository_Factory implements Factory<FeedSessionRepository> {
  private final Provider<SessionDataSource> localSourceProvider;

  private final Provider<SessionDataSource> remoteSourceProvider;

  public FeedSessionRepository_Factory(
      Provider<SessionDataSource> localSourceProvider,
      Provider<SessionDataSource> remoteSourceProvider) {
    this.localSourceProvider = localSourceProvider;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  public static FeedSessionRepository_Factory create(
      Provider<SessionDataSource> localSourceProvider,
      Provider<SessionDataSource> remoteSourceProvider) {
    return new FeedSessionRepository_Factory(localSourceProvider, remoteSourceProvider);
  }

  public static FeedSessionRepository newInstance(
      SessionDataSource localSource, SessionDataSource remoteSource) {
    // The argument order is local then remote, matching the repository constructor; both have the
    // same type, so a swap would still compile.
    return new FeedSessionRepository(localSource, remoteSource);
  }

  @Override
  public FeedSessionRepository get() {
    return newInstance(localSourceProvider.get(), remoteSourceProvider.get());
  }
}
