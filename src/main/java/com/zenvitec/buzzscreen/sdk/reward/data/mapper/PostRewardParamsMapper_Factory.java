/*
 * Supplies PostRewardParamsMapper instances, which need no dependencies, through one shared
 * factory object.
 */
package com.zenvitec.buzzscreen.sdk.reward.data.mapper;

import dagger.internal.Factory;

public final class PostRewardParamsMapper_Factory implements Factory<PostRewardParamsMapper> {
  @Override
  public PostRewardParamsMapper get() {
    return newInstance();
  }

  public static PostRewardParamsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PostRewardParamsMapper newInstance() {
    return new PostRewardParamsMapper();
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so every caller gets the
   * same factory.
   */
  private static final class InstanceHolder {
    private static final PostRewardParamsMapper_Factory INSTANCE = new PostRewardParamsMapper_Factory();
  }
}
