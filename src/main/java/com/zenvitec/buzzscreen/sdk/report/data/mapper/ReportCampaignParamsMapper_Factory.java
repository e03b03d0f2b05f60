/*
 * Creates ReportCampaignParamsMapper objects, which take no dependencies, through one shared
 * factory.
 */
package com.zenvitec.buzzscreen.sdk.report.data.mapper;

import dagger.internal.Factory;

public final class ReportCampaignParamsMapper_Factory implements Factory<ReportCampaignParamsMapper> {
  @Override
  public ReportCampaignParamsMapper get() {
    return newInstance();
  }

  public static ReportCampaignParamsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReportCampaignParamsMapper newInstance() {
    return new ReportCampaignParamsMapper();
  }

  /**
   * Holds the single factory that create returns, loaded lazily on the first create call; get
   * still makes a new mapper each time.
   */
  private static final class InstanceHolder {
    private static final ReportCampaignParamsMapper_Factory INSTANCE = new ReportCampaignParamsMapper_Factory();
  }
}
