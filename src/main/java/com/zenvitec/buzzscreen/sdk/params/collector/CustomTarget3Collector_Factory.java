/*
 * Dagger factory creating CustomTarget3Collector instances from a UserProfile that the stored
 * Provider supplies on demand.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomTarget3Collector_Factory implements Factory<CustomTarget3Collector> {
  private final Provider<UserProfile> profileProvider;

  public CustomTarget3Collector_Factory(Provider<UserProfile> profileProvider) {
    this.profileProvider = profileProvider;
  }

  /**
   * The provider is queried only here, never at construction, and each call builds a new collector
   * through newInstance.
   */
  @Override
  public CustomTarget3Collector get() {
    return newInstance(profileProvider.get());
  }

  public static CustomTarget3Collector_Factory create(Provider<UserProfile> profileProvider) {
    return new CustomTarget3Collector_Factory(profileProvider);
  }

  public static CustomTarget3Collector newInstance(UserProfile profile) {
    return new CustomTarget3Collector(profile);
  }
}
