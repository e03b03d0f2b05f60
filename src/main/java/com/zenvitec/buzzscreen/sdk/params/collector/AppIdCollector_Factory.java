/*
 * Dagger factory that builds an AppIdCollector from a String taken from a Provider on each get()
 * call.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppIdCollector_Factory implements Factory<AppIdCollector> {
  private final Provider<String> appIdProvider;

  public AppIdCollector_Factory(Provider<String> appIdProvider) {
    this.appIdProvider = appIdProvider;
  }

  /**
   * The string is fetched from the provider per call rather than cached in the factory.
   */
  @Override
  public AppIdCollector get() {
    return newInstance(appIdProvider.get());
  }

  public static AppIdCollector_Factory create(Provider<String> appIdProvider) {
    return new AppIdCollector_Factory(appIdProvider);
  }

  public static AppIdCollector newInstance(String appId) {
    return new AppIdCollector(appId);
  }
}
