/*
 * Dagger factory that builds a UserIdCollector around a UserProfile. create() keeps the profile
 * provider, and get() reads it afresh on each call before building a new collector, while
 * newInstance() takes a profile directly.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserIdCollector_Factory implements Factory<UserIdCollector> {
  private final Provider<UserProfile> userProfileProvider;

  public UserIdCollector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public UserIdCollector get() {
    return newInstance(userProfileProvider.get());
  }

  public static UserIdCollector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new UserIdCollector_Factory(userProfileProvider);
  }

  public static UserIdCollector newInstance(UserProfile userProfile) {
    return new UserIdCollector(userProfile);
  }
}
