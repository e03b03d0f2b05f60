/*
 * Builds FetchContentsUseCase objects for Dagger from a campaign repository provider. get()
 * fetches the repository and forwards it to newInstance, which calls the constructor. create
 * builds the factory around the provider.
 */
package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchContentsUseCase_Factory implements Factory<FetchContentsUseCase> {
  private final Provider<CampaignRepository> campaignRepositoryProvider;

  public FetchContentsUseCase_Factory(Provider<CampaignRepository> campaignRepositoryProvider) {
    this.campaignRepositoryProvider = campaignRepositoryProvider;
  }

  public static FetchContentsUseCase_Factory create(
      Provider<CampaignRepository> campaignRepositoryProvider) {
    return new FetchContentsUseCase_Factory(campaignRepositoryProvider);
  }

  public static FetchContentsUseCase newInstance(CampaignRepository campaignRepository) {
    return new FetchContentsUseCase(campaignRepository);
  }

  @Override
  public FetchContentsUseCase get() {
    // No instance is kept, so each call yields a different use case object.
    return newInstance(campaignRepositoryProvider.get());
  }
}
