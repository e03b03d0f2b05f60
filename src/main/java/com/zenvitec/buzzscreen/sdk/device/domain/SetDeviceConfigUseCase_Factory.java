/*
 * Supplies SetDeviceConfigUseCase instances backed by a DeviceV3Repository, unlike
 * InitializeDeviceUseCase, which takes the V1 repository. get() resolves the stored provider, and
 * newInstance constructs the use case.
 */
package com.zenvitec.buzzscreen.sdk.device.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetDeviceConfigUseCase_Factory implements Factory<SetDeviceConfigUseCase> {
  private final Provider<DeviceV3Repository> repositoryProvider;

  public SetDeviceConfigUseCase_Factory(Provider<DeviceV3Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SetDeviceConfigUseCase get() {
    // A new use case is built on each call, and the repository it receives is whatever the
    // provider returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static SetDeviceConfigUseCase_Factory create(
      Provider<DeviceV3Repository> repositoryProvider) {
    return new SetDeviceConfigUseCase_Factory(repositoryProvider);
  }

  public static SetDeviceConfigUseCase newInstance(DeviceV3Repository repository) {
    return new SetDeviceConfigUseCase(repository);
  }
}
