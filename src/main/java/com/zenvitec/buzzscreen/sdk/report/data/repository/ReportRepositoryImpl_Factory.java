/*
 * Dagger factory that builds a ReportRepositoryImpl from a report data source and a campaign
 * params mapper, each supplied by its own Provider. create() only wraps the two providers in a
 * factory. get() asks both providers for an instance on every call and passes them to
 * newInstance(), which always calls the constructor, so each get() yields a new repository.
 */
package com.zenvitec.buzzscreen.sdk.report.data.repository;

import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSource;
import com.zenvitec.buzzscreen.sdk.report.data.mapper.ReportCampaignParamsMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportRepositoryImpl_Factory implements Factory<ReportRepositoryImpl> {
  private final Provider<ReportDataSource> dataSourceProvider;

  private final Provider<ReportCampaignParamsMapper> paramsMapperProvider;

  public ReportRepositoryImpl_Factory(Provider<ReportDataSource> dataSourceProvider,
      Provider<ReportCampaignParamsMapper> paramsMapperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.paramsMapperProvider = paramsMapperProvider;
  }

  @Override
  public ReportRepositoryImpl get() {
    // Providers are resolved in constructor-argument order: data source first, then mapper.
    return newInstance(dataSourceProvider.get(), paramsMapperProvider.get());
  }

  public static ReportRepositoryImpl_Factory create(Provider<ReportDataSource> dataSourceProvider,
      Provider<ReportCampaignParamsMapper> paramsMapperProvider) {
    return new ReportRepositoryImpl_Factory(dataSourceProvider, paramsMapperProvider);
  }

  public static ReportRepositoryImpl newInstance(ReportDataSource dataSource,
      ReportCampaignParamsMapper paramsMapper) {
    return new ReportRepositoryImpl(dataSource, paramsMapper);
  }
}
