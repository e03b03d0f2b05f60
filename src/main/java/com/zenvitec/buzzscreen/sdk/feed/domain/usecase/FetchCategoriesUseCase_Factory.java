/*
 * Builds FetchCategoriesUseCase objects for Dagger. get() takes the campaign repository from the
 * held provider and hands it to newInstance, which calls the constructor. create wraps a provider
 * in a new factory.
 */
package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchCategoriesUseCase_Factory implements Factory<FetchCategoriesUseCase> {
  private final Provider<CampaignRepository> campaignRepositoryProvider;

  public FetchCategoriesUseCase_Factory(Provider<CampaignRepository> campaignRepositoryProvider) {
    this.campaignRepositoryProvider = campaignRepositoryProvider;
  }

  public static FetchCategoriesUseCase_Factory create(
      Provider<CampaignRepository> campaignRepositoryProvider) {
    return new FetchCategoriesUseCase_Factory(campaignRepositoryProvider);
  }

  public static FetchCategoriesUseCase newInstance(CampaignRepository campaignRepository) {
    return new FetchCategoriesUseCase(campaignRepository);
  }

  @Override
  public FetchCategoriesUseCase get() {
    // A new use case is constructed on every call, so no instance is reused between calls.
    return newInstance(campaignRepositoryProvider.get());
  }
}
