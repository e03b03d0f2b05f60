/*
 * Dagger factory creating CustomTarget2Collector instances around a UserProfile that the held
 * Provider supplies when get() runs.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomTarget2Collector_Factory implements Factory<CustomTarget2Collector> {
  private final Provider<UserProfile> profileProvider;

  public CustomTarget2Collector_Factory(Provider<UserProfile> profileProvider) {
    this.profileProvider = profileProvider;
  }

  /**
   * Each call fetches the profile again and returns a new collector; the factory caches neither
   * the profile nor a collector.
   */
  @Override
  public CustomTarget2Collector get() {
    return newInstance(profileProvider.get());
  }

  public static CustomTarget2Collector_Factory create(Provider<UserProfile> profileProvider) {
    return new CustomTarget2Collector_Factory(profileProvider);
  }

  public static CustomTarget2Collector newInstance(UserProfile profile) {
    return new CustomTarget2Collector(profile);
  }
}
