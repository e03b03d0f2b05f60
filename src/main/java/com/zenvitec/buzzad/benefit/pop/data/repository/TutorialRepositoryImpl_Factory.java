/*
 * Produces TutorialRepositoryImpl objects from a local tutorial state source and PopRemoteConfig.
 * get() calls both held providers, the state source first, and forwards the results to
 * newInstance, which constructs a new repository every time. create is a static alias for the
 * constructor.
 */
package com.zenvitec.buzzad.benefit.pop.data.repository;

import com.zenvitec.buzzad.benefit.pop.PopRemoteConfig;
import com.zenvitec.buzzad.benefit.pop.data.source.local.TutorialStateLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialRepositoryImpl_Factory implements Factory<TutorialRepositoryImpl> {
  private final Provider<TutorialStateLocalDataSource> tutorialStateDataSourceProvider;

  private final Provider<PopRemoteConfig> popRemoteConfigProvider;

  public TutorialRepositoryImpl_Factory(
      Provider<TutorialStateLocalDataSource> tutorialStateDataSourceProvider,
      Provider<PopRemoteConfig> popRemoteConfigProvider) {
    this.tutorialStateDataSourceProvider = tutorialStateDataSourceProvider;
    this.popRemoteConfigProvider = popRemoteConfigProvider;
  }

  @Override
  public TutorialRepositoryImpl get() {
    // Nothing is cached here: each call asks both providers again and returns a distinct
    // repository.
    return newInstance(tutorialStateDataSourceProvider.get(), popRemoteConfigProvider.get());
  }

  public static TutorialRepositoryImpl_Factory create(
      Provider<TutorialStateLocalDataSource> tutorialStateDataSourceProvider,
      Provider<PopRemoteConfig> popRemoteConfigProvider) {
    return new TutorialRepositoryImpl_Factory(tutorialStateDataSourceProvider, popRemoteConfigProvider);
  }

  /**
   * Takes the same two values, in the same order, as the repository constructor, for use without
   * providers.
   */
  public static TutorialRepositoryImpl newInstance(
      TutorialStateLocalDataSource tutorialStateDataSource, PopRemoteConfig popRemoteConfig) {
    return new TutorialRepositoryImpl(tutorialStateDataSource, popRemoteConfig);
  }
}
