/*
 * Builds PostPrivacyPolicyUseCase objects from three dependencies: a PrivacyRepository, a
 * SessionKeyCollector and a DeviceIdCollector. Each dependency has its own provider, stored at
 * construction and left unresolved until get. get reads all three and forwards them to newInstance
 * in that fixed order. create is the static way to build the factory from the providers.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain;

import com.zenvitec.buzzscreen.sdk.params.collector.DeviceIdCollector;
import com.zenvitec.buzzscreen.sdk.params.collector.SessionKeyCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostPrivacyPolicyUseCase_Factory implements Factory<PostPrivacyPolicyUseCase> {
  private final Provider<PrivacyRepository> repositoryProvider;

  private final Provider<SessionKeyCollector> sessionKeyCollectorProvider;

  private final Provider<DeviceIdCollector> deviceIdCollectorProvider;

  public PostPrivacyPolicyUseCase_Factory(Provider<PrivacyRepository> repositoryProvider,
      Provider<SessionKeyCollector> sessionKeyCollectorProvider,
      Provider<DeviceIdCollector> deviceIdCollectorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionKeyCollectorProvider = sessionKeyCollectorProvider;
    this.deviceIdCollectorProvider = deviceIdCollectorProvider;
  }

  @Override
  public PostPrivacyPolicyUseCase get() {
    // The argument order must match the constructor: repository, then session key collector, then
    // device id collector. Each get resolves all three providers anew.
    return newInstance(repositoryProvider.get(), sessionKeyCollectorProvider.get(), deviceIdCollectorProvider.get());
  }

  public static PostPrivacyPolicyUseCase_Factory create(
      Provider<PrivacyRepository> repositoryProvider,
      Provider<SessionKeyCollector> sessionKeyCollectorProvider,
      Provider<DeviceIdCollector> deviceIdCollectorProvider) {
    return new PostPrivacyPolicyUseCase_Factory(repositoryProvider, sessionKeyCollectorProvider, deviceIdCollectorProvider);
  }

  public static PostPrivacyPolicyUseCase newInstance(PrivacyRepository repository,
      SessionKeyCollector sessionKeyCollector, DeviceIdCollector deviceIdCollector) {
    return new PostPrivacyPolicyUseCase(repository, sessionKeyCollector, deviceIdCollector);
  }
}
