/*
 * Dagger factory that builds a RequestByUrlUseCase from a BuzzScreenHttpClient supplied by a
 * Provider. The client is fetched only when get() runs, not when the factory is made.
 */
package com.zenvitec.buzzscreen.sdk.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestByUrlUseCase_Factory implements Factory<RequestByUrlUseCase> {
  private final Provider<BuzzScreenHttpClient> clientProvider;

  public RequestByUrlUseCase_Factory(Provider<BuzzScreenHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  /**
   * Each call asks the provider for a client and builds a new use case through newInstance.
   */
  @Override
  public RequestByUrlUseCase get() {
    return newInstance(clientProvider.get());
  }

  public static RequestByUrlUseCase_Factory create(Provider<BuzzScreenHttpClient> clientProvider) {
    return new RequestByUrlUseCase_Factory(clientProvider);
  }

  public static RequestByUrlUseCase newInstance(BuzzScreenHttpClient client) {
    return new RequestByUrlUseCase(client);
  }
}
