/*
 * Dagger factory that defers building an AddressCollector until get(), then asks the held Provider
 * for a UserProfile and constructs a new collector around it.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressCollector_Factory implements Factory<AddressCollector> {
  private final Provider<UserProfile> profileProvider;

  public AddressCollector_Factory(Provider<UserProfile> profileProvider) {
    this.profileProvider = profileProvider;
  }

  @Override
  public AddressCollector get() {
    return newInstance(profileProvider.get());
  }

  public static AddressCollector_Factory create(Provider<UserProfile> profileProvider) {
    return new AddressCollector_Factory(profileProvider);
  }

  /**
   * Static path that get() delegates to; it keeps no state and builds from any profile passed in.
   */
  public static AddressCollector newInstance(UserProfile profile) {
    return new AddressCollector(profile);
  }
}
