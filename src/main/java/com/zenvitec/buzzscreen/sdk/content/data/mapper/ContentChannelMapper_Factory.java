/*
 * Dagger factory for ContentChannelMapper, which takes no dependencies. create hands back one
 * shared factory, and get builds a new mapper on every call.
 */
package com.zenvitec.buzzscreen.sdk.content.data.mapper;

import dagger.internal.Factory;

public final class ContentChannelMapper_Factory implements Factory<ContentChannelMapper> {
  @Override
  public ContentChannelMapper get() {
    return newInstance();
  }

  public static ContentChannelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentChannelMapper newInstance() {
    return new ContentChannelMapper();
  }

  /**
   * INSTANCE is built the first time create touches this holder class.
   */
  private static final class InstanceHolder {
    private static final ContentChannelMapper_Factory INSTANCE = new ContentChannelMapper_Factory();
  }
}
