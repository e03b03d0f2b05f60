/*
 * Dagger factory that builds a RegionCollector around a UserProfile. create() wraps the
 * UserProfile provider and get() asks it on each call, so each collector sees the profile the
 * provider returns at that moment.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionCollector_Factory implements Factory<RegionCollector> {
  private final Provider<UserProfile> userProfileProvider;

  public RegionCollector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public RegionCollector get() {
    // The provider is read here rather than in the constructor, which defers getting the profile
    // until a collector is actually needed.
    return newInstance(userProfileProvider.get());
  }

  public static RegionCollector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new RegionCollector_Factory(userProfileProvider);
  }

  public static RegionCollector newInstance(UserProfile userProfile) {
    return new RegionCollector(userProfile);
  }
}
