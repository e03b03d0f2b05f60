/*
 * Dagger factory that turns a Provider of UserProfile into DeviceIdCollector instances, resolving
 * the profile lazily inside get().
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceIdCollector_Factory implements Factory<DeviceIdCollector> {
  private final Provider<UserProfile> profileProvider;

  public DeviceIdCollector_Factory(Provider<UserProfile> profileProvider) {
    this.profileProvider = profileProvider;
  }

  @Override
  public DeviceIdCollector get() {
    return newInstance(profileProvider.get());
  }

  public static DeviceIdCollector_Factory create(Provider<UserProfile> profileProvider) {
    return new DeviceIdCollector_Factory(profileProvider);
  }

  /**
   * Constructs the collector directly from a given profile; get() delegates here after reading the
   * provider.
   */
  public static DeviceIdCollector newInstance(UserProfile profile) {
    return new DeviceIdCollector(profile);
  }
}
