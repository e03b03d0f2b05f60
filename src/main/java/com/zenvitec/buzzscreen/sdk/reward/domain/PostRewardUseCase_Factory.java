/*
 * Creates PostRewardUseCase for Dagger by taking a RewardRepository from its provider on each
 * get() call and handing it to the constructor.
 */
package com.zenvitec.buzzscreen.sdk.reward.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostRewardUseCase_Factory implements Factory<PostRewardUseCase> {
  private final Provider<RewardRepository> repositoryProvider;

  public PostRewardUseCase_Factory(Provider<RewardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PostRewardUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static PostRewardUseCase_Factory create(Provider<RewardRepository> repositoryProvider) {
    return new PostRewardUseCase_Factory(repositoryProvider);
  }

  /**
   * Static, so callers already holding a repository can build the use case without a provider.
   */
  public static PostRewardUseCase newInstance(RewardRepository repository) {
    return new PostRewardUseCase(repository);
  }
}
