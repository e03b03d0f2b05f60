/*
 * Dagger factory for UserMapper: it holds providers for DeviceUserMapper and RewardConfigMapper,
 * and each get call fetches one of each and passes them to a new UserMapper.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMapper_Factory implements Factory<UserMapper> {
  private final Provider<DeviceUserMapper> deviceUserMapperProvider;

  private final Provider<RewardConfigMapper> rewardConfigMapperProvider;

  public UserMapper_Factory(Provider<DeviceUserMapper> deviceUserMapperProvider,
      Provider<RewardConfigMapper> rewardConfigMapperProvider) {
    this.deviceUserMapperProvider = deviceUserMapperProvider;
    this.rewardConfigMapperProvider = rewardConfigMapperProvider;
  }

  public static UserMapper_Factory create(Provider<DeviceUserMapper> deviceUserMapperProvider,
      Provider<RewardConfigMapper> rewardConfigMapperProvider) {
    return new UserMapper_Factory(deviceUserMapperProvider, rewardConfigMapperProvider);
  }

  public static UserMapper newInstance(DeviceUserMapper deviceUserMapper,
      RewardConfigMapper rewardConfigMapper) {
    return new UserMapper(deviceUserMapper, rewardConfigMapper);
  }

  @Override
  public UserMapper get() {
    // Both providers are queried on every call, in argument order, so whether the mappers are
    // shared depends on what those providers return.
    return newInstance(deviceUserMapperProvider.get(), rewardConfigMapperProvider.get());
  }
}
