/*
 * Dagger Factory for CampaignEventBus: create returns one lazily held shared factory, while get
 * and newInstance build a new bus on every call.
 */
package com.zenvitec.buzzscreen.sdk.model.eventbus;

import dagger.internal.Factory;

public final class CampaignEventBus_Factory implements Factory<CampaignEventBus> {
  @Override
  public CampaignEventBus get() {
    return newInstance();
  }

  public static CampaignEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CampaignEventBus newInstance() {
    return new CampaignEventBus();
  }

  private static final class InstanceHolder {
    private static final CampaignEventBus_Factory INSTANCE = new CampaignEventBus_Factory();
  }
}
