/*
 * Dagger factory that builds a YearOfBirthCollector around a UserProfile. create() stores the
 * profile provider, get() queries it on each call and builds a new collector, and newInstance()
 * lets a caller pass a profile directly.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YearOfBirthCollector_Factory implements Factory<YearOfBirthCollector> {
  private final Provider<UserProfile> userProfileProvider;

  public YearOfBirthCollector_Factory(Provider<UserProfile> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  @Override
  public YearOfBirthCollector get() {
    // The profile is read here on each call, so no collector or profile is cached by this factory.
    return newInstance(userProfileProvider.get());
  }

  public static YearOfBirthCollector_Factory create(Provider<UserProfile> userProfileProvider) {
    return new YearOfBirthCollector_Factory(userProfileProvider);
  }

  public static YearOfBirthCollector newInstance(UserProfile userProfile) {
    return new YearOfBirthCollector(userProfile);
  }
}
