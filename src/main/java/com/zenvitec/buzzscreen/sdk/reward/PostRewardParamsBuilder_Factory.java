/*
 * Dagger factory that assembles a PostRewardParamsBuilder from a user profile, an advertising id
 * manager and an app id string, each supplied by a separate Provider. create() only wraps the
 * three providers. get() resolves all of them on every call, in constructor order, and passes them
 * to newInstance(), which always constructs a new builder.
 */
package com.zenvitec.buzzscreen.sdk.reward;

import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostRewardParamsBuilder_Factory implements Factory<PostRewardParamsBuilder> {
  private final Provider<UserProfile> profileProvider;

  private final Provider<AdvertisingIdManager> advertisingIdManagerProvider;

  /**
   * The app id comes as a plain String provider, so it is fetched again on every get() like the
   * other two dependencies.
   */
  private final Provider<String> appIdProvider;

  public PostRewardParamsBuilder_Factory(Provider<UserProfile> profileProvider,
      Provider<AdvertisingIdManager> advertisingIdManagerProvider, Provider<String> appIdProvider) {
    this.profileProvider = profileProvider;
    this.advertisingIdManagerProvider = advertisingIdManagerProvider;
    this.appIdProvider = appIdProvider;
  }

  @Override
  public PostRewardParamsBuilder get() {
    return newInstance(profileProvider.get(), advertisingIdManagerProvider.get(), appIdProvider.get());
  }

  public static PostRewardParamsBuilder_Factory create(Provider<UserProfile> profileProvider,
      Provider<AdvertisingIdManager> advertisingIdManagerProvider, Provider<String> appIdProvider) {
    return new PostRewardParamsBuilder_Factory(profileProvider, advertisingIdManagerProvider, appIdProvider);
  }

  public static PostRewardParamsBuilder newInstance(UserProfile profile,
      AdvertisingIdManager advertisingIdManager, String appId) {
    return new PostRewardParamsBuilder(profile, advertisingIdManager, appId);
  }
}
