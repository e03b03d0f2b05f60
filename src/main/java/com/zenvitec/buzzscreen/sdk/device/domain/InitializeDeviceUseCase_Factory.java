/*
 * Supplies InitializeDeviceUseCase instances that wrap a DeviceV1Repository. The factory stores
 * the repository provider, and each get() resolves it and passes it to newInstance, which calls
 * the use case constructor.
 */
package com.zenvitec.buzzscreen.sdk.device.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitializeDeviceUseCase_Factory implements Factory<InitializeDeviceUseCase> {
  private final Provider<DeviceV1Repository> repositoryProvider;

  public InitializeDeviceUseCase_Factory(Provider<DeviceV1Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InitializeDeviceUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Gives the same result as calling the constructor, offered as a static entry point for wiring
   * code.
   */
  public static InitializeDeviceUseCase_Factory create(
      Provider<DeviceV1Repository> repositoryProvider) {
    return new InitializeDeviceUseCase_Factory(repositoryProvider);
  }

  public static InitializeDeviceUseCase newInstance(DeviceV1Repository repository) {
    return new InitializeDeviceUseCase(repository);
  }
}
