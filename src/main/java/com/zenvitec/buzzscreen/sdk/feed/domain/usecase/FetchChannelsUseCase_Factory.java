/*
 * Builds FetchChannelsUseCase objects for Dagger. get() reads the channel repository from its
 * provider and passes it to newInstance, which calls the constructor directly. create only wraps
 * the provider.
 */
package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ChannelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchChannelsUseCase_Factory implements Factory<FetchChannelsUseCase> {
  private final Provider<ChannelRepository> channelRepositoryProvider;

  public FetchChannelsUseCase_Factory(Provider<ChannelRepository> channelRepositoryProvider) {
    this.channelRepositoryProvider = channelRepositoryProvider;
  }

  public static FetchChannelsUseCase_Factory create(
      Provider<ChannelRepository> channelRepositoryProvider) {
    return new FetchChannelsUseCase_Factory(channelRepositoryProvider);
  }

  public static FetchChannelsUseCase newInstance(ChannelRepository channelRepository) {
    return new FetchChannelsUseCase(channelRepository);
  }

  @Override
  public FetchChannelsUseCase get() {
    // Every call returns a newly constructed use case rather than a cached one.
    return newInstance(channelRepositoryProvider.get());
  }
}
