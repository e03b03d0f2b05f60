/*
 * Dagger factory creating CustomTarget1Collector instances around a UserProfile obtained from the
 * held Provider at get() time.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomTarget1Collector_Factory implements Factory<CustomTarget1Collector> {
  private final Provider<UserProfile> profileProvider;

  public CustomTarget1Collector_Factory(Provider<UserProfile> profileProvider) {
    this.profileProvider = profileProvider;
  }

  /**
   * The profile is requested anew on each call, and newInstance always constructs a new collector,
   * so two calls never return the same object.
   */
  @Override
  public CustomTarget1Collector get() {
    return newInstance(profileProvider.get());
  }

  public static CustomTarget1Collector_Factory create(Provider<UserProfile> profileProvider) {
    return new CustomTarget1Collector_Factory(profileProvider);
  }

  public static CustomTarget1Collector newInstance(UserProfile profile) {
    return new CustomTarget1Collector(profile);
  }
}
