/*
 * Dagger factory for RewardConfigMapper, which takes no dependencies: create always returns the
 * single holder-held factory, and every get call builds a fresh mapper.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.mapper;

import dagger.internal.Factory;

public final class RewardConfigMapper_Factory implements Factory<RewardConfigMapper> {
  @Override
  public RewardConfigMapper get() {
    return newInstance();
  }

  public static RewardConfigMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RewardConfigMapper newInstance() {
    return new RewardConfigMapper();
  }

  private static final class InstanceHolder {
    private static final RewardConfigMapper_Factory INSTANCE = new RewardConfigMapper_Factory();
  }
}
