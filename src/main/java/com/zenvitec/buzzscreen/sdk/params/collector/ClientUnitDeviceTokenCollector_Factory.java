/*
 * Dagger factory that builds ClientUnitDeviceTokenCollector objects, each given the UserProfile
 * the stored Provider returns when get() runs.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientUnitDeviceTokenCollector_Factory implements Factory<ClientUnitDeviceTokenCollector> {
  private final Provider<UserProfile> profileProvider;

  public ClientUnitDeviceTokenCollector_Factory(Provider<UserProfile> profileProvider) {
    this.profileProvider = profileProvider;
  }

  /**
   * No caching in the factory: every call asks the provider again and constructs a new collector,
   * so whether the profile is shared depends on the provider.
   */
  @Override
  public ClientUnitDeviceTokenCollector get() {
    return newInstance(profileProvider.get());
  }

  public static ClientUnitDeviceTokenCollector_Factory create(
      Provider<UserProfile> profileProvider) {
    return new ClientUnitDeviceTokenCollector_Factory(profileProvider);
  }

  public static ClientUnitDeviceTokenCollector newInstance(UserProfile profile) {
    return new ClientUnitDeviceTokenCollector(profile);
  }
}
