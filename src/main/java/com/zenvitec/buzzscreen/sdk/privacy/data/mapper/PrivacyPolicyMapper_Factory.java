/*
 * Produces PrivacyPolicyMapper objects whose single dependency, a PrivacyPolicyTranslationMapper,
 * comes from a provider stored at construction. Each get resolves that provider again and builds a
 * new mapper through newInstance. create only wraps the provider, so the lookup waits until get
 * runs.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyPolicyMapper_Factory implements Factory<PrivacyPolicyMapper> {
  private final Provider<PrivacyPolicyTranslationMapper> translationMapperProvider;

  public PrivacyPolicyMapper_Factory(
      Provider<PrivacyPolicyTranslationMapper> translationMapperProvider) {
    this.translationMapperProvider = translationMapperProvider;
  }

  @Override
  public PrivacyPolicyMapper get() {
    return newInstance(translationMapperProvider.get());
  }

  public static PrivacyPolicyMapper_Factory create(
      Provider<PrivacyPolicyTranslationMapper> translationMapperProvider) {
    return new PrivacyPolicyMapper_Factory(translationMapperProvider);
  }

  public static PrivacyPolicyMapper newInstance(PrivacyPolicyTranslationMapper translationMapper) {
    return new PrivacyPolicyMapper(translationMapper);
  }
}
