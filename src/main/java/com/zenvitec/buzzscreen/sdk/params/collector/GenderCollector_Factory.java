/*
 * Dagger factory that builds GenderCollector instances around a UserProfile drawn from the held
 * Provider at get() time.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenderCollector_Factory implements Factory<GenderCollector> {
  private final Provider<UserProfile> profileProvider;

  public GenderCollector_Factory(Provider<UserProfile> profileProvider) {
    this.profileProvider = profileProvider;
  }

  @Override
  public GenderCollector get() {
    return newInstance(profileProvider.get());
  }

  public static GenderCollector_Factory create(Provider<UserProfile> profileProvider) {
    return new GenderCollector_Factory(profileProvider);
  }

  /**
   * Always constructs a new collector; get() calls this after fetching the profile, and callers
   * with a profile at hand can call it directly.
   */
  public static GenderCollector newInstance(UserProfile profile) {
    return new GenderCollector(profile);
  }
}
