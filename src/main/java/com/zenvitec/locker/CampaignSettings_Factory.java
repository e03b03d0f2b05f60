/*
 * Dagger factory for CampaignSettings; create hands out one shared factory held lazily in Holder,
 * while get and newInstance build a new CampaignSettings on every call.
 */
package com.zenvitec.locker;

import dagger.internal.Factory;

public final class CampaignSettings_Factory implements Factory<CampaignSettings> {
  private static final class Holder {
    private static final CampaignSettings_Factory INSTANCE = new CampaignSettings_Factory();
  }

  public static CampaignSettings_Factory create() {
    return Holder.INSTANCE;
  }

  public static CampaignSettings newInstance() {
    return new CampaignSettings();
  }

  @Override
  public CampaignSettings get() {
    return newInstance();
  }
}
