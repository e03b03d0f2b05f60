/*
 * Dagger factory for ReportCampaignUseCase: get() takes a ReportRepository from the held Provider
 * each time and hands it to newInstance(), which always constructs a new use case, while create()
 * is the static way to wrap that provider.
 */
package com.zenvitec.buzzscreen.sdk.report.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportCampaignUseCase_Factory implements Factory<ReportCampaignUseCase> {
  private final Provider<ReportRepository> repositoryProvider;

  public ReportCampaignUseCase_Factory(Provider<ReportRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReportCampaignUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static ReportCampaignUseCase_Factory create(Provider<ReportRepository> repositoryProvider) {
    return new ReportCampaignUseCase_Factory(repositoryProvider);
  }

  public static ReportCampaignUseCase newInstance(ReportRepository repository) {
    return new ReportCampaignUseCase(repository);
  }
}
