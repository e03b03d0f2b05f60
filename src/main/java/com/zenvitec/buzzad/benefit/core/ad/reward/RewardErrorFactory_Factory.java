package com.zenvitec.buzzad.benefit.core.ad.reward;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardErrorFactory_Factory implements Factory<RewardErrorFactory> {
  public RewardErrorFactory_Factory() {
  }

  @Override
  public RewardErrorFactory get() {
    return newInstance();
  }

  public static RewardErrorFactory_Factory create() {
    return new RewardErrorFactory_Factory();
  }

  public static RewardErrorFactory newInstance() {
    return new RewardErrorFactory();
  }
}
