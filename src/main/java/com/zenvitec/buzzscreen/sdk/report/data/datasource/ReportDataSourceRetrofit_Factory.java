/*
 * Provides ReportDataSourceRetrofit objects built from a ReportHttpClient and a ParamsBuilder.
 * Both arrive as providers at construction and are resolved only when get runs, client first, then
 * handed to newInstance, which calls the constructor. Nothing is cached here, so each get yields a
 * new data source.
 */
package com.zenvitec.buzzscreen.sdk.report.data.datasource;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportDataSourceRetrofit_Factory implements Factory<ReportDataSourceRetrofit> {
  private final Provider<ReportHttpClient> clientProvider;

  private final Provider<ParamsBuilder> paramsBuilderProvider;

  public ReportDataSourceRetrofit_Factory(Provider<ReportHttpClient> clientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider) {
    this.clientProvider = clientProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
  }

  @Override
  public ReportDataSourceRetrofit get() {
    return newInstance(clientProvider.get(), paramsBuilderProvider.get());
  }

  public static ReportDataSourceRetrofit_Factory create(Provider<ReportHttpClient> clientProvider,
      Provider<ParamsBuilder> paramsBuilderProvider) {
    return new ReportDataSourceRetrofit_Factory(clientProvider, paramsBuilderProvider);
  }

  /**
   * Usable directly when both dependencies are already at hand.
   */
  public static ReportDataSourceRetrofit newInstance(ReportHttpClient client,
      ParamsBuilder paramsBuilder) {
    return new ReportDataSourceRetrofit(client, paramsBuilder);
  }
}
