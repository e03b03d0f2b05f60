package com.zenvitec.lottery.data;

import dagger.internal.Factory;

public final class LotteryMapper_Factory implements Factory<LotteryMapper> {
  @Override
  public LotteryMapper get() {
    return newInstance();
  }

  public static LotteryMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LotteryMapper newInstance() {
    return new LotteryMapper();
  }

  private static final class InstanceHolder {
    private static final LotteryMapper_Factory INSTANCE = new LotteryMapper_Factory();
  }
}
