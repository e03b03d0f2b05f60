/*
 * Dagger factory that builds a SexCollector around a UserProfile. create() stores the profile
 * provider, and get() reads it and builds a new collector on every call.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SexCollector_Factory implements Factory<SexCollector> {
  private final Provider<UserProfile> userProfileProvider;

  public SexCollector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public SexCollector get() {
    // The provider is queried on each call, never once at construction, so later calls pick up
    // whatever profile it then returns.
    return newInstance(userProfileProvider.get());
  }

  public static SexCollector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new SexCollector_Factory(userProfileProvider);
  }

  public static SexCollector newInstance(UserProfile userProfile) {
    return new SexCollector(userProfile);
  }
}
