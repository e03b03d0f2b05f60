/*
 * Creates PrivacyPolicyTranslationMapper objects, which need no dependencies.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.mapper;

import dagger.internal.Factory;

public final class PrivacyPolicyTranslationMapper_Factory implements Factory<PrivacyPolicyTranslationMapper> {
  @Override
  public PrivacyPolicyTranslationMapper get() {
    return newInstance();
  }

  /**
   * Always returns the same shared factory, while get still builds a new mapper on every call.
   */
  public static PrivacyPolicyTranslationMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PrivacyPolicyTranslationMapper newInstance() {
    return new PrivacyPolicyTranslationMapper();
  }

  /**
   * The shared factory is built lazily, and safely across threads, when create first touches this
   * holder class.
   */
  private static final class InstanceHolder {
    private static final PrivacyPolicyTranslationMapper_Factory INSTANCE = new PrivacyPolicyTranslationMapper_Factory();
  }
}
